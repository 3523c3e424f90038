// Stand-in for the bottom tab strip library's tab controller: selects a tab and tells listeners.
package f.a.a;

import f.a.a.f.a_2;

public interface c_2 {
    /** Adds a listener of tab selection. */
    void a(a_2 listener);

    void setSelect(int index);
}

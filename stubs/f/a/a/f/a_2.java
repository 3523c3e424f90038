// Stand-in for the bottom tab strip library's tab selection listener.
package f.a.a.f;

public interface a_2 {
    /** A tab was selected: the new index and the one before. */
    void a(int index, int old);

    /** The selected tab was tapped again. */
    void b(int index);
}

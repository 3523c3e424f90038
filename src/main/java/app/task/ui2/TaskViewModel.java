package app.task.ui2;

import androidx.lifecycle.ViewModel;

/**
 * The task tab's view model; the tab keeps its state in its own fields.
 */
public class TaskViewModel extends ViewModel {
}

/*
 * Stand-in for the media engine's priority task manager: it holds the priorities of the
 * registered tasks (nothing is throttled by them).
 */
package playerutil;

import java.util.ArrayList;
import java.util.List;

public class TaskPriorityManager {

    public final List<Integer> priorities = new ArrayList<>();

    /** Unregisters one task of this priority. */
    public void remove(int priority) {
        priorities.remove(Integer.valueOf(priority));
    }
}

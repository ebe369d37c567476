// Stand-in for a bundled library's task input type (taskdata.TaskInput): only the members this app calls.
package taskdata;

public class TaskInput {
}

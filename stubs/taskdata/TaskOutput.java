// Stand-in for a bundled library's task result type (taskdata.TaskOutput): only the members this app calls.
package taskdata;

public class TaskOutput {
}

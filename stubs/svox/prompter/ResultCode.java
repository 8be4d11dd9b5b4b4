// Stand-in for the SVOX Prompter engine (outside native SDK): the engine's error result.
package svox.prompter;

public class ResultCode extends Exception {
	public ResultCode(String message) {
		super(message);
	}
}

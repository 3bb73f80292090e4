/*
 * Checked exception that carries only a message string, set at construction.
 */
package app.errors;

public class DataException extends Exception{

	private static final long serialVersionUID = -8500822088036526862L;

	public DataException(String msg)
	{
		super(msg);
	}
}

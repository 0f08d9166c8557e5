/*
 * Checked exception for a task that runs too long. For example, new TaskTimeoutException("id 5")
 * has the message "Task is taking longer than expected. id 5"; the cause-only form uses the cause
 * for its message.
 */
package com.hp.hpsd.wsapi.base;

public class TaskTimeoutException extends Exception {

	private static final long serialVersionUID = -2762015418805929939L;
	private static final String DEFAULT_ERROR_MSG = "Task is taking longer than expected. ";
	
	/** Creates a new instance of TaskTimeoutException */
	public TaskTimeoutException()
	{
		super(DEFAULT_ERROR_MSG);
	}
	
	public TaskTimeoutException(String errorInfo)
	{
		super(DEFAULT_ERROR_MSG + errorInfo);
	}
	
	public TaskTimeoutException(Throwable cause)
	{
		super(cause);
	}
	
	public TaskTimeoutException(String errorInfo, Throwable cause) 
	{
		super(DEFAULT_ERROR_MSG + errorInfo, cause);
	}
	
}

/*
 * Checked exception for a failed task. Each constructor that takes text puts "Task failed. "
 * before it, while the cause-only form takes its message from the cause.
 */
package com.hp.hpsd.wsapi.base;

public class TaskFailedException extends Exception {

	private static final long serialVersionUID = 947059786181026526L;
	private static final String DEFAULT_ERROR_MSG = "Task failed. ";
	
	/** Creates a new instance of TaskFailedException */
	public TaskFailedException()
	{
		super(DEFAULT_ERROR_MSG);
	}
	
	public TaskFailedException(String errorInfo)
	{
		super(DEFAULT_ERROR_MSG + errorInfo);
	}
	
	public TaskFailedException(Throwable cause)
	{
		super(cause);
	}
	
	public TaskFailedException(String errorInfo, Throwable cause) 
	{
		super(DEFAULT_ERROR_MSG + errorInfo, cause);
	}
	
}

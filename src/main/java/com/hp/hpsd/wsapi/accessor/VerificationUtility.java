/*
 * Polls an array task through APIAccessor.getTask until it reports DONE or FAILED or about three
 * minutes have passed, then turns the last status into a return value or an exception. Creation
 * and removal checks run the same loop and differ only in their log text. Each call blocks the
 * calling thread with Thread.sleep and prints progress to standard output.
 */
package com.hp.hpsd.wsapi.accessor;

import com.hp.hpsd.wsapi.base.TaskFailedException;
import com.hp.hpsd.wsapi.base.TaskTimeoutException;
import com.hp.hpsd.wsapi.base.Tasks;

import java.io.IOException;

/**
 * verification class for creation and deletion of objects on array.
 */
public class VerificationUtility
{

	public static Integer verifyCreation( APIAccessor acc, Integer taskID, String name )
				throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException
	{
		// poll the creation task and throw an error if it did not finish successfully
		System.out.println( "\n***********Verifying Creation of " + name + "************\n");

		// Six polls at most: they happen at 0, 30, 60, 90, 120 and 150 seconds, and after the
		// sixth secondsCount reaches 180, which ends the loop.
		int secondsCount = 0;
		int secondIncrement = 30;
		Integer createStatus;
		do
		{		
			createStatus = acc.getTask( taskID ).status;
			System.out.println( "The secondsCount is: " + secondsCount );
			System.out.println( " creation Status is: " + Tasks.TaskStatusEnum.toString( createStatus ) + " | Sleeping for " + secondIncrement + " seconds...");
			// The sleep follows every poll, including one that already sees DONE, so even an
			// immediate success takes at least 30 seconds.
			Thread.sleep(secondIncrement * 1000);
			secondsCount += secondIncrement;
		
		} while (( createStatus != Tasks.TaskStatusEnum.DONE.integerValue() ) && ( createStatus != Tasks.TaskStatusEnum.FAILED.integerValue() ) &&
				( secondsCount  < 180 ));

		// Only DONE returns. ACTIVE after the time limit becomes a timeout, and any other status,
		// such as FAILED, becomes a failure.
		if ( createStatus == Tasks.TaskStatusEnum.DONE.integerValue() )
		{
			System.out.println( "\n**************" + name + " Created Succesfully***********\n");
			return createStatus;
		}
		else if ( createStatus == Tasks.TaskStatusEnum.ACTIVE.integerValue() )
		{
			throw new TaskTimeoutException( "\n The task is still ACTIVE.\n" + "taskURL: " + taskID );
		}
		else
		{
			// This branch also catches statuses that are neither DONE nor ACTIVE and were still
			// being polled when time ran out.
			throw new TaskFailedException( "\n The status is: " + createStatus + "\ntaskURL: " + taskID );
		}
	} 

	/**
	 * Same polling and outcome rules as verifyCreation.
	 */
	public static Integer verifyRemoval( APIAccessor acc, Integer taskID ) throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException
	{
		// poll the removal task and throw an error if it did not finish successfully
		System.out.println( "\n******************Verifying Removal of Object*********************\n" );
		
		int secondsCount = 0;
		int secondIncrement = 30;
		Integer deleteStatus;
		do
		{		
			deleteStatus = acc.getTask( taskID ).status;
			System.out.println( "The secondsCount is: " + secondsCount );
			System.out.println( " deletion Status is: " + Tasks.TaskStatusEnum.toString( deleteStatus ) + " | Sleeping for " + secondIncrement + " seconds...");
			Thread.sleep(secondIncrement * 1000);
			secondsCount += secondIncrement;
		
		} while (( deleteStatus != Tasks.TaskStatusEnum.DONE.integerValue() ) && ( deleteStatus != Tasks.TaskStatusEnum.FAILED.integerValue() )
				 && ( secondsCount < 180 ) );

		// Returns the DONE value itself, so callers get the same integer that getTask reported.
		if ( deleteStatus == Tasks.TaskStatusEnum.DONE.integerValue() )
		{
			System.out.println( "\n***********************Removed Succesfully************************\n" );
			return deleteStatus;
		}
		else if ( deleteStatus == Tasks.TaskStatusEnum.ACTIVE.integerValue() )
		{
			throw new TaskTimeoutException( "\n The task is still ACTIVE.\n" + "taskURL: " + taskID );
		}
		else
		{
			throw new TaskFailedException( "\n The status is: " + deleteStatus + "\ntaskURL: " + taskID );
		}
	}
}

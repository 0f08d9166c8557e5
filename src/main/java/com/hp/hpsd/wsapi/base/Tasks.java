package com.hp.hpsd.wsapi.base;

public class Tasks
{
	/**
	 * The codes run from 0 to 4, and UNKNOWN is itself a valid member with code 4.
	 */
	public enum Priority implements WsapiEnumIF // list of valid task priorities, passed as a parameter by task creator 
	{
		ZERO(0),
	    LOW(1),
	    NORMAL(2),
	    HIGH(3),
	    UNKNOWN(4);
	    
		private int value;
		Priority(final int inValue)
		{
			this.value = inValue;
		}

		// get name
		public static String toString(int i)
		{
	        // For example, 3 gives "HIGH" and 9 gives "9 (unrecognized)".
	        for (Priority p: values())
	        {
	        	if (i == p.value)
	        	{
	        		return p.name();
	        	}
	        }
	        return new String(i + " (unrecognized)");
		}		

		// WsapiEnumIF Interface
		@Override public Integer integerValue()
		{
			return value;
		}

	}	
	
	/**
	 * The codes run without gaps from 1 to 20. The lowercase names are what toString(int) returns.
	 */
	public enum TaskTypeEnum implements WsapiEnumIF // list of valid task types, possible values for taskType in task structure
	{
	    vv_copy(1),
	    phys_copy_resync(2),
	    move_regions(3),
	    promote_sv(4),
	    remote_copy_sync(5),
	    remote_copy_reverse(6),
	    remote_copy_failover(7),
	    remote_copy_recover(8),
	    remote_copy_restore(9),
	    compact_cpg(10),
	    compact_lds(11),
	    snapshot_accounting(12),
	    check_vv(13),
	    scheduled_task(14),
	    system_task(15),
	    background_task(16),
	    import_vv(17),
	    online_vv_copy(18),  /* Online VV copy. */
	    convert_vv(19),  /* Convert VV type. */
	    background_command(20);
	    
		private int value;
		TaskTypeEnum(final int inValue)
		{
			this.value = inValue;
		}
		
		// get name
		public static String toString(int i)
		{
	        // For example, 10 gives "compact_cpg" and 21 gives "21 (unrecognized)".
	        for (TaskTypeEnum p: values())
	        {
	        	if (i == p.value)
	        	{
	        		return p.name();
	        	}
	        }
	        return new String(i + " (unrecognized)");
		}
		
		// WsapiEnumIF Interface
		@Override public Integer integerValue()
		{
			return value;
		}
	}	

	/**
	 * Only ACTIVE marks a task still running. The other three are final states.
	 */
	public enum TaskStatusEnum implements WsapiEnumIF // list of valid status values
	{
		DONE(1),	 /* Task completed normally */
		ACTIVE(2),  /* Task currently executing */
		CANCELLED(3), /* Task was cancelled, either by user or by system */
		FAILED(4);  	/* Task finished abnormally */
	    
		private int value;
		TaskStatusEnum(final int inValue)
		{
			this.value = inValue;
		}
		
		// get name
		public static String toString(int i)
		{
	        // For example, 4 gives "FAILED". A code the enum does not know, such as 0, gives "0
	        // (unrecognized)".
	        for (TaskStatusEnum p: values())
	        {
	        	if (i == p.value)
	        	{
	        		return p.name();
	        	}
	        }
	        return new String(i + " (unrecognized)");
		}
		
		// WsapiEnumIF Interface
		@Override public Integer integerValue()
		{
			return value;
		}
	}	
	
		// The properties describing a task
		public static class getParameters 
		{
		        public String name;     /* Name of the task */
		        public Integer Id;	  /* Task Id of the task */
		        public String user;	  /* User who is executing the task */
		        /**
		         * Kept as a raw Integer so that a code the enum does not know still fits. Decode
		         * it with TaskTypeEnum.toString.
		         */
		        public Integer type;	  /* Type of the task (see TaskTypeEnum) */
		        public Integer status;  /* Current status of the task (see TaskStatusEnum) */
		        public Integer completedPhases;	  /* Number of phases the task has completed */
		        public Integer totalPhases;  /* Total number of phases the task has */
		        public Integer completedSteps;  /* Number of steps the task has completed */
		        public Integer totalsteps;  /* Total number of steps the task has */
		        public String startTime;  /* Starting time of the task */
		        public String finishTime;	  /* Finishing time of the task */
		        public Integer priority; 	  /* Priority of the task */
		        public String detailedStatus;  /* Detailed status message of the task */
		        
			/**
			 * Only name is filled in here. Every other field stays null until set.
			 */
			public getParameters(String inName) 
			{
				name = inName;
			}
			
			@Override public String toString()
			{
				// Unset fields print as "null". type, status and priority print as raw codes, not
				// names.
				StringBuilder displaySB = new StringBuilder();
				displaySB.append("\n\tname: "+name);
				displaySB.append("\n\tId: "+Id);

				displaySB.append("\n\tuser: "+user);
				displaySB.append("\n\ttype: "+type);
				displaySB.append("\n\tstatus: "+status);
				displaySB.append("\n\tcompletedPhases: "+completedPhases);

				displaySB.append("\n\ttotalPhases: "+totalPhases);
				displaySB.append("\n\tcompletedSteps: "+completedSteps);
				displaySB.append("\n\ttotalsteps: "+totalsteps);
				displaySB.append("\n\tstartTime: "+startTime);

				displaySB.append("\n\tfinishTime: "+finishTime);
				displaySB.append("\n\tpriority: "+priority);
				displaySB.append("\n\tdetailedStatus: "+detailedStatus);

				return displaySB.toString();
			}
		}

  // Generic query response for tasks
  public static class Query 
  {
    public Integer total;	/* Total number of elements in the collection the query targeted */
    public Link [] links; // used for REST link expansion
    public getParameters[] members;

    /**
     * links and members must be non-null, or toString throws NullPointerException.
     */
    @Override public String toString()
    {
    	String displayStr;
        displayStr = "\n" + "total: " + total;
        for (int i = 0; i < links.length; i++)
        {
          displayStr+= "\n" + "link" + "[" + i + "]: " + links[i];
        }
        for (int i = 0; i < members.length; i++)
        {
          displayStr+= "\n" + "member" + "[" + i + "]: " + members[i];
        }
        return displayStr;	
    }
  }



} // end class

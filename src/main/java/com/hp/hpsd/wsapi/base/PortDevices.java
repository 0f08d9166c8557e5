/*
 * Holds a port-device listing. Query carries a total count, which starts at -1, and the member
 * array, and each Properties entry keeps every device attribute as a plain string.
 */
package com.hp.hpsd.wsapi.base;

public class PortDevices
{

  public static class Query {
    public Integer			total	= -1;
    public Properties		members[] = null;
  }

  public static class Properties
  {
      public String        portId;
      public String        loopId;
      public String        hardAddr;
      public String        nodeWWN;
      public String        portWWN;
      public String        commonFeatures;
      public String        serviceParams;
      public String        bufferToBufferCredit;
      public String        frameLength;
      public String        virtualportWWN;
  }
}

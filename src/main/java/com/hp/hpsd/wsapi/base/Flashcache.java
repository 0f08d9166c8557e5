/*
 * Describes flash-cache data as request and result classes: Parameters wraps a FlashcacheOject
 * holding a mode code and a size in GiB, and Query carries mode, state, total and used size plus
 * links. Two enums turn the integer codes back into constant names.
 */
package com.hp.hpsd.wsapi.base;

public class Flashcache  {

  public static class Parameters {

    public FlashcacheOject	flashCache;

  }

  public static class FlashcacheOject {
    public Integer		mode;
    public Integer		sizeGiB;

  }

  public enum FlashcacheMode implements WsapiEnumIF {
    UNKNOWN_TO_API(-1),
    UNSET(0), Simulator(1), Real(2);

    private int value;
    private FlashcacheMode(final int inValue){
      this.value = inValue;
    }
    
    /**
     * Scans the constants for a matching code and returns its name, so 2 gives "Real"; a code that
     * no constant carries, such as 5, gives "5 (unrecognized)".
     */
    public static String toString(int i) {

      for(FlashcacheMode p : FlashcacheMode.values())
      {
      if(i == p.value)
      {
      //exists
      return p.name();
      }
      }
      return new String(i + " (unrecognized)");
    }
    
    @Override
    public Integer integerValue() {
      return this.value;
    }


  }

  public enum FlashcacheState implements WsapiEnumIF {
    NORMAL(1), DEGRADED(2), FAILED(3);

    private int value;
    private FlashcacheState(final int inValue){
      this.value = inValue;
    }

    
    /**
     * Unlike FlashcacheMode, this enum has no -1 or 0 constant, so toString(0) returns "0
     * (unrecognized)".
     */
    public static String toString(int i) {

      for(FlashcacheState p : FlashcacheState.values())
      {
      if(i == p.value)
      {
      //exists
      return p.name();
      }
      }
      return new String(i + " (unrecognized)");
    }
    
    @Override
    public Integer integerValue() {
      return this.value;
    }

  }

  public static class Link {
    public String		rel;

    public String		href;
  }
  
  public static class Query {
    public Integer			mode;
    public Integer			state;
    public Integer			sizeGiB;
    public Integer			usedSizeGiB;
    public Link				links[];

  }
}

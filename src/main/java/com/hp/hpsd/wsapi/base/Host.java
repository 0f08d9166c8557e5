/*
 * Data classes for host requests and results. Five enums map integer codes to constant names and
 * back. Parameters and ModifyParameters carry a create or modify request, and Query returns a
 * total with an array of Properties, each holding Descriptors and arrays of FCpaths and
 * iSCSIpaths. The request and result classes keep their codes as plain integers, so the enums'
 * integerValue() and toString(int) are the way to convert between those numbers and readable
 * names.
 */
package com.hp.hpsd.wsapi.base;

import java.util.ArrayList;

public class Host{

  public enum Persona implements WsapiEnumIF
  {
    UNKOWN_TO_API(-1),
    GENERIC(1),
    GENERIC_ALUA(2),
    GENERIC_LEGACY(3),
    HPUX_LEGACY(4),
    AIX_LEGACY(5),
    EGENERA(6),
    ONTAP_LEGACY(7),
    VMWARE(8),
    OPENVMS(9),
    HPUX(10),
    AIX(11);

    private int value;

    private Persona(final int inValue){
      this.value = inValue;
    }

    @Override
    public Integer integerValue(){
      return this.value;
    }

    /**
     * Overwrites the code on the enum constant itself, which is shared across the JVM, so every
     * later integerValue() and toString(int) lookup by any caller sees the new number.
     */
    public void setValue(int inValue){
      this.value = inValue;
    }

    /**
     * Walks values(), a fresh array on each call, and returns the first constant with that code: 8
     * gives "VMWARE", while 0, which no constant carries, gives "0 (unrecognized)".
     */
    public static String toString(int i){

      for(Persona p : Persona.values()) {
        if(i == p.value) {
          //exists
          return p.name();
        }
      }
      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {
      return name();
    }
  }

  public enum PathOperation implements WsapiEnumIF
  {
    UNKOWN_TO_API(-1),
    ADD(1),
    REMOVE(2);

    private int value;

    private PathOperation(final int inValue){
      this.value = inValue;
    }

    @Override
    public Integer integerValue(){
      return this.value;
    }

    public void setValue(int inValue){
      this.value = inValue;
    }

    public static String toString(int i){

      for(PathOperation p : PathOperation.values())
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
    public String toString() {
      return name();
    }
  }

  public enum ChapOperation implements WsapiEnumIF
  {
    UNKOWN_TO_API(-1),
    ADD(1),
    REMOVE(2);

    private int value;
    private ChapOperation(final int inValue){
      this.value = inValue;
    }

    @Override
    public Integer integerValue(){
      return this.value;
    }

    public void setValue(int inValue){
      this.value = inValue;
    }

    public static String toString(int i){

      for(ChapOperation c: ChapOperation.values())
      {
        if(i == c.value)
        {
          //exists
          return c.name();
        }
      }
      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {
      return name();
    }

  }

  public enum ChapOperationMode	implements WsapiEnumIF
  {
    UNKOWN_TO_API(-1),
    INITIATOR(1),
    TARGET(2);

    private int value;

    private ChapOperationMode(final int inValue){
      this.value = inValue;
    }

    @Override
    public Integer integerValue(){
      return this.value;
    }

    public void setValue(int inValue){
      this.value = inValue;
    }

    public static String toString(int i){

      for(ChapOperationMode m: ChapOperationMode.values())
      {
      if(i == m.value)
      {
      //exists
      return m.name();
      }
      }
      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {
      return name();
    }

  }


  public static class Descriptors {
    public String		location;
    public String		IPAddr;
    public String		os;
    public String		model;
    public String		contact;
    public String		comment;
  }

  public static class Query {
    /**
     * Starting at -1 lets a result whose count was never assigned be told apart from one reporting
     * zero members.
     */
    public Integer			total	= -1;
    public Properties		members[] = null;
  }

  public static class Properties {
    public Integer			id;
    public String			name;
    public String			domain;
    public Descriptors		descriptors;
    public FCpaths			FCPaths[];
    public iSCSIpaths       iSCSIPaths[];
    public Integer			persona;
    public Boolean			initiatorChapEnabled;
    public String			initiatorChapName;
    public Boolean			targetChapEnabled;
    public String			targetChapName;
  }

  public static class Parameters {
    public String    		name;
    /**
     * A primitive int, so it holds 0 unless set, and no Persona constant uses 0; assign a code
     * such as Persona.GENERIC.integerValue(), which is 1.
     */
    public int				persona;
    public ArrayList<String>	FCWWNs;
    public ArrayList<String>	iSCSINames;
    public String			domain;
    public Boolean			forceTearDown;
    /**
     * Created up front, so callers can fill descriptor fields without a null check unless they
     * replace the object.
     */
    public Descriptors		descriptors		= new Descriptors();

    /**
     * Only the name is set; the WWN and iSCSI lists, domain and forceTearDown stay null.
     */
    public Parameters(String inName)
    {
      this.name = inName;
    }
  }

  public static class ModifyParameters {
    public String			newName;
    public int				persona;
    public ArrayList<String>		FCWWNs;
    public ArrayList<String>		iSCSINames;
    /**
     * Like persona, chapOperation and chapOperationMode, this int defaults to 0, which none of
     * PathOperation, ChapOperation or ChapOperationMode defines, so toString(0) on any of them
     * reports "0 (unrecognized)".
     */
    public int				pathOperation;
    public Boolean			forcePathRemoval;
    public int				chapOperation;
    public int				chapOperationMode;
    public String			chapName;
    public String			chapSecret;
    public Boolean          chapSecretHex;
    public Descriptors	descriptors;
  }

}

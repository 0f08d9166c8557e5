/*
 * Holds a port's node, slot and card-port numbers, all three set together by the constructor.
 */
package com.hp.hpsd.wsapi.base;

public class PortPos {
  public Integer node;
  public Integer slot;
  public Integer cardPort;

  public PortPos(int inNode, int inSlot, int inCardPort) {
    this.node = inNode;
    this.slot = inSlot;
    this.cardPort = inCardPort;
  }
  

}

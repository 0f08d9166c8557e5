/*
 * Holds a rel and href pair and prints each on its own triple-indented line.
 */
package com.hp.hpsd.wsapi.base;

public class Link
{
  public		String	rel;

  public		String	href;

  @Override
  public String toString(){
    String displayStr = "\n\t\t\trel: " + rel + "\n\t\t\thref: " + href;
    return displayStr;
  }
}

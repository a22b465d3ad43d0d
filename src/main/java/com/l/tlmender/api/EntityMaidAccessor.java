/*
 * Declares getter and setter pairs for five boolean maid flags. MaidFlightMoveControl casts its
 * EntityMaid to this type to read the flight-bauble flag and write the flying flag.
 */
package com.l.tlmender.api;

public interface EntityMaidAccessor {
  boolean tLM_Ender_0_1$getHasEnderMoveBauble();
  void tLM_Ender_0_1$setHasEnderMoveBauble(boolean value);

  boolean tLM_Ender_0_1$getHasFlightBauble();
  void tLM_Ender_0_1$setHasFlightBauble(boolean value);

  boolean tLM_Ender_0_1$isFlying();
  void tLM_Ender_0_1$setFlyingFlag(boolean value);

  boolean tLM_Ender_0_1$isStoringToSlab();
  void tLM_Ender_0_1$setStoringToSlab(boolean value);

  boolean tLM_Ender_0_1$getWheel();
  void tLM_Ender_0_1$setWheel(boolean value);
}

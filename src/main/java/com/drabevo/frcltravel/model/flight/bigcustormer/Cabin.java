package com.drabevo.frcltravel.model.flight.bigcustormer;

/**
 * Element type of FlightQueryResponseVo.cabinList. No code reads a cabin's fields, so it has none;
 * the list screens use OutqueryFlightServicBerthInfo.
 */
public class Cabin {

}

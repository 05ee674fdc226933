package com.drabevo.frcltravel.net;

import org.ksoap2.serialization.SoapObject;

/**
 * Reads one WebService reply; each subclass keeps what it parsed for its own getters.
 */
public abstract class WebserviceResultParser {

	/**
	 * @param result the reply object (getResponse() of the call)
	 */
	public abstract void parse(SoapObject result);
}

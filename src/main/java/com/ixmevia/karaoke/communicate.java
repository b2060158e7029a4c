/*
 * Callback interface whose single method passes a String message to its implementer.
 */
package com.ixmevia.karaoke;

public interface communicate {
	public void sendData(String message);
}

/*
 * Callback interface that passes an array of short samples to its implementer.
 */
package utility;

public interface MicrophoneInputListener {
	public void processAudioFrame(short[] audioFrame);
}

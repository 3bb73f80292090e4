package app.audio;

/**
 * Receives the microphone level in decibels from the recording loop (TaskRunner case 23).
 */
public interface VolumeListener {
    void onVolume(double db);
}

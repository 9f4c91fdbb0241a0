/*
 * Callback contract for a listener told about each card read and about whether any card reader is
 * currently detected.
 */
package lu.veltelio.smartcardutils;

public interface ISmartCardListener {
	/**
	 * Notify that a smart card has been read
	 * 
	 * @param smartCardEvent
	 */
	public void notifySmartCardEvent(SmartCardEvent smartCardEvent);
	
	/**
	 * Notify whether a Smartcard reader has been detected
	 * 
	 * @param smartCardReaderInserted
	 */
	public void notifySmartCardReaderExists(boolean smartCardReaderInserted);
}

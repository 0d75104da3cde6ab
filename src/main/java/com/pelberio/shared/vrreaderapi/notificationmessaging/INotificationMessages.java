/*
 * Receiver contract for reader output: typed events for command responses, tag reads, IO changes
 * and device status, plus raw and system text messages.
 */
package com.pelberio.shared.vrreaderapi.notificationmessaging;

public interface INotificationMessages {
    void CommandResponseMessage(CommandResponseEvent commandResponseEvent);

    void ReaderTagReadEvent(ReadTagEvent tagEvent);

    void ReaderIOEvent(IOEvent ioEvent);

    void RawMessages(String data);

    void SystemMessages(String message);

    void RawDeviceMessages(String data);

    void DeviceStatusMessage(DeviceStatusEvent deviceStatusEvent);
}

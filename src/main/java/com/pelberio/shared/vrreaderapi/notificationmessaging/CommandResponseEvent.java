package com.pelberio.shared.vrreaderapi.notificationmessaging;

/**
 * The reader's answer to one command. INotificationMessages names the type; nothing builds or
 * reads one, so it has no members.
 */
public class CommandResponseEvent {
}

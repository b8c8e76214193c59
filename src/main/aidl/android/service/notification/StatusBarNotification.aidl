// The framework's parcelable, declared for the app's IPC interfaces.
package android.service.notification;

parcelable StatusBarNotification;

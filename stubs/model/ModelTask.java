// Stand-in for the Facebook SDK's on-device model task under its renamed name: only the members this app calls.
package model;

public enum ModelTask {
    MTML_APP_EVENT_PREDICTION
}

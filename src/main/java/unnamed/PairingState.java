/*
 * Four pairing states: unpaired, online or asleep on LAN, or off-LAN relay.
 */
package unnamed;

public enum PairingState {

    Unpaired,

    OnLanOnline,

    OnLanAsleep,

    OffLanRelay
    ;

    PairingState() {
    }
}

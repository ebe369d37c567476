/*
 * Assembles a NativeConfiguration message from messages that are already built. These are one
 * ad-operations configuration, one diagnostic-events configuration, and four request policies for
 * ad, init, operative-event and other requests. Each setter calls copyOnWrite and then passes its
 * argument unchanged to the setter with the same name on the cast instance.
 */
package gateway.builders;

import com.google.protobuf.i1;
import com.google.protobuf.p1;
import com.google.protobuf.s2_2;

import gatewayprotocol.v1.NativeConfigurationOuterClass$AdOperationsConfiguration;
import gatewayprotocol.v1.NativeConfigurationOuterClass$DiagnosticEventsConfiguration;
import gatewayprotocol.v1.NativeConfigurationOuterClass$NativeConfiguration;
import gatewayprotocol.v1.NativeConfigurationOuterClass$RequestPolicy;

public final class NativeConfigurationBuilder extends i1 implements s2_2 {
  /**
   * Takes an AdOperationsConfiguration, which is the message type that
   * AdOperationsConfigurationBuilder fills.
   */
  public final void setAdOperations(NativeConfigurationOuterClass$AdOperationsConfiguration value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setAdOperations(value);
  }

  /**
   * setAdPolicy, setInitPolicy, setOperativeEventPolicy and setOtherPolicy all take a
   * RequestPolicy. The type does not stop a policy from going to the wrong field, so check which
   * setter each call uses.
   */
  public final void setAdPolicy(NativeConfigurationOuterClass$RequestPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setAdPolicy(value);
  }

  /**
   * Takes the diagnostic-events configuration as one message. None of its individual fields are
   * set through this builder.
   */
  public final void setDiagnosticEvents(NativeConfigurationOuterClass$DiagnosticEventsConfiguration value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setDiagnosticEvents(value);
  }

  /**
   * Stores the policy for init requests. RequestPolicyBuilder fills this message type.
   */
  public final void setInitPolicy(NativeConfigurationOuterClass$RequestPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setInitPolicy(value);
  }

  /**
   * Stores the policy for operative-event requests, a field separate from the init and ad
   * policies.
   */
  public final void setOperativeEventPolicy(NativeConfigurationOuterClass$RequestPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setOperativeEventPolicy(value);
  }

  /**
   * Stores the policy for the remaining request kinds, the fourth of the RequestPolicy fields.
   */
  public final void setOtherPolicy(NativeConfigurationOuterClass$RequestPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setOtherPolicy(value);
  }

  public NativeConfigurationBuilder(p1 builder) {
    super(builder);
  }
}

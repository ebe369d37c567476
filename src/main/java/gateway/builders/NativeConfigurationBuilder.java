package gateway.builders;

import com.google.protobuf.i1;
import com.google.protobuf.p1;
import com.google.protobuf.s2_2;

import gatewayprotocol.v1.NativeConfigurationOuterClass$AdOperationsConfiguration;
import gatewayprotocol.v1.NativeConfigurationOuterClass$DiagnosticEventsConfiguration;
import gatewayprotocol.v1.NativeConfigurationOuterClass$NativeConfiguration;
import gatewayprotocol.v1.NativeConfigurationOuterClass$RequestPolicy;

/**
 * Each setter runs copyOnWrite and then passes value to the matching setter on the
 * NativeConfiguration instance.
 */
public final class NativeConfigurationBuilder extends i1 implements s2_2 {
  public final void setAdOperations2(NativeConfigurationOuterClass$AdOperationsConfiguration value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setAdOperations(value);
  }

  /**
   * setAdPolicy2, setInitPolicy2, setOperativeEventPolicy2 and setOtherPolicy2 all take a
   * RequestPolicy. The type does not stop a policy from going to the wrong field, so check which
   * setter each call uses.
   */
  public final void setAdPolicy2(NativeConfigurationOuterClass$RequestPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setAdPolicy(value);
  }

  public final void setDiagnosticEvents2(NativeConfigurationOuterClass$DiagnosticEventsConfiguration value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setDiagnosticEvents(value);
  }

  public final void setInitPolicy2(NativeConfigurationOuterClass$RequestPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setInitPolicy(value);
  }

  public final void setOperativeEventPolicy2(NativeConfigurationOuterClass$RequestPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setOperativeEventPolicy(value);
  }

  public final void setOtherPolicy2(NativeConfigurationOuterClass$RequestPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$NativeConfiguration)this.instance).setOtherPolicy(value);
  }

  public NativeConfigurationBuilder(p1 builder) {
    super(builder);
  }
}

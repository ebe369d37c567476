/*
 * Builds a RequestPolicy from two messages, a retry policy and a timeout policy. Each setter calls
 * copyOnWrite and then passes its argument unchanged to the cast instance. The result is the type
 * that NativeConfigurationBuilder's four policy setters accept.
 */
package gateway.builders;

import com.google.protobuf.i1;
import com.google.protobuf.p1;
import com.google.protobuf.s2_2;

import gatewayprotocol.v1.NativeConfigurationOuterClass$RequestPolicy;
import gatewayprotocol.v1.NativeConfigurationOuterClass$RequestRetryPolicy;
import gatewayprotocol.v1.NativeConfigurationOuterClass$RequestTimeoutPolicy;

public final class RequestPolicyBuilder extends i1 implements s2_2 {
  public final void setRetryPolicy(NativeConfigurationOuterClass$RequestRetryPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$RequestPolicy)this.instance).setRetryPolicy(value);
  }

  public final void setTimeoutPolicy(NativeConfigurationOuterClass$RequestTimeoutPolicy value) {
    copyOnWrite();
    ((NativeConfigurationOuterClass$RequestPolicy)this.instance).setTimeoutPolicy(value);
  }

  public RequestPolicyBuilder(p1 builder) {
    super(builder);
  }
}

/*
 * Fills an AdOperationsConfiguration message with fixed timeouts. Each of the three setters takes
 * no argument, calls copyOnWrite, and then writes its constant through the cast instance.
 */
package gateway.builders;

import com.google.protobuf.i1;
import com.google.protobuf.p1;
import com.google.protobuf.s2_2;

import gatewayprotocol.v1.NativeConfigurationOuterClass$AdOperationsConfiguration;

public final class AdOperationsConfigurationBuilder extends i1 implements s2_2 {
  /**
   * Always writes 5000, just as setLoadTimeoutMs always writes 30000 and setShowTimeoutMs writes
   * 10000. No setter here accepts a value from the caller.
   */
  public final void setGetTokenTimeoutMs() {
    copyOnWrite();
    ((NativeConfigurationOuterClass$AdOperationsConfiguration)this.instance).setGetTokenTimeoutMs(5000);
  }

  public final void setLoadTimeoutMs() {
    copyOnWrite();
    ((NativeConfigurationOuterClass$AdOperationsConfiguration)this.instance).setLoadTimeoutMs(30000);
  }

  public final void setShowTimeoutMs() {
    copyOnWrite();
    ((NativeConfigurationOuterClass$AdOperationsConfiguration)this.instance).setShowTimeoutMs(10000);
  }

  public AdOperationsConfigurationBuilder(p1 builder) {
    super(builder);
  }
}

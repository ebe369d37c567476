/*
 * Fills a ClientInfo message that describes the calling client. Game id, mediation details and the
 * test flag are copied from arguments. Platform, SDK version code and SDK version name are fixed
 * constants written by setters that take no argument. Every setter calls copyOnWrite before it
 * writes, while getMediationProvider only reads the instance and skips that step.
 */
package gateway.builders;

import com.google.protobuf.i1;
import com.google.protobuf.p1;
import com.google.protobuf.s2_2;

import gatewayprotocol.v1.ClientInfoOuterClass$ClientInfo;

public final class ClientInfoBuilder extends i1 implements s2_2 {
  public final MediationProvider getMediationProvider() {
    return ((ClientInfoOuterClass$ClientInfo)this.instance).getMediationProvider();
  }

  /**
   * Sets a free-form mediation name next to the enum set by setMediationProvider, and the two are
   * written independently.
   */
  public final void setCustomMediationName(String value) {
    copyOnWrite();
    ((ClientInfoOuterClass$ClientInfo)this.instance).setCustomMediationName(value);
  }

  public final void setGameId(String value) {
    copyOnWrite();
    ((ClientInfoOuterClass$ClientInfo)this.instance).setGameId(value);
  }

  public final void setMediationProvider(MediationProvider value) {
    copyOnWrite();
    ((ClientInfoOuterClass$ClientInfo)this.instance).setMediationProvider(value);
  }

  public final void setMediationVersion(String value) {
    copyOnWrite();
    ((ClientInfoOuterClass$ClientInfo)this.instance).setMediationVersion(value);
  }

  /**
   * Always writes PLATFORM_ANDROID, and no setter here can store another platform.
   */
  public final void setPlatform() {
    copyOnWrite();
    ((ClientInfoOuterClass$ClientInfo)this.instance).setPlatform(Platform.PLATFORM_ANDROID);
  }

  /**
   * This setter writes the fixed code 41201. The name "4.12.1" is set only by setSdkVersionName,
   * so changing one leaves the other unchanged.
   */
  public final void setSdkVersion() {
    copyOnWrite();
    ((ClientInfoOuterClass$ClientInfo)this.instance).setSdkVersion(41201);
  }

  public final void setSdkVersionName() {
    copyOnWrite();
    ((ClientInfoOuterClass$ClientInfo)this.instance).setSdkVersionName("4.12.1");
  }

  public final void setTest(boolean value) {
    copyOnWrite();
    ((ClientInfoOuterClass$ClientInfo)this.instance).setTest(value);
  }

  public ClientInfoBuilder(p1 builder) {
    super(builder);
  }
}

package gateway.builders;

import com.google.protobuf.i1;
import com.google.protobuf.p1;
import com.google.protobuf.s2_2;

import gatewayprotocol.v1.NativeConfigurationOuterClass$DiagnosticEventsConfiguration;

public final class DiagnosticEventsConfigurationBuilder extends i1 implements s2_2 {
  /**
   * This setter always writes true, and no setter here turns the flag back off.
   */
  public final void setEnabled() {
    copyOnWrite();
    ((NativeConfigurationOuterClass$DiagnosticEventsConfiguration)this.instance).setEnabled(true);
  }

  public final void setMaxBatchIntervalMs() {
    copyOnWrite();
    ((NativeConfigurationOuterClass$DiagnosticEventsConfiguration)this.instance).setMaxBatchIntervalMs(30000);
  }

  /**
   * The batch size is fixed at 10, alongside the fixed 30000 written by setMaxBatchIntervalMs.
   */
  public final void setMaxBatchSize() {
    copyOnWrite();
    ((NativeConfigurationOuterClass$DiagnosticEventsConfiguration)this.instance).setMaxBatchSize(10);
  }

  /**
   * This setter always writes false. Unlike setEnabled, it cannot turn the flag on.
   */
  public final void setTtmEnabled() {
    copyOnWrite();
    ((NativeConfigurationOuterClass$DiagnosticEventsConfiguration)this.instance).setTtmEnabled(false);
  }

  public DiagnosticEventsConfigurationBuilder(p1 builder) {
    super(builder);
  }
}

/*
 * Sets the fields of a Campaign message one at a time. Each setter calls copyOnWrite and then
 * passes its argument unchanged to the matching setter on the cast instance. Data and the
 * impression opportunity id arrive as H_2 values, and the load and show times arrive as Timestamps
 * messages.
 */
package gateway.builders;

import com.google.protobuf.H_2;
import com.google.protobuf.i1;
import com.google.protobuf.p1;

import gatewayprotocol.v1.CampaignStateOuterClass$Campaign;
import gatewayprotocol.v1.TimestampsOuterClass$Timestamps;

public final class CampaignBuilder extends i1 implements CampaignOrBuilder {
  public final void setData(H_2 value) {
    copyOnWrite();
    ((CampaignStateOuterClass$Campaign)this.instance).setData(value);
  }

  /**
   * The version goes through as given. No range check happens here, so zero or negative values
   * reach the message unchanged.
   */
  public final void setDataVersion(int value) {
    copyOnWrite();
    ((CampaignStateOuterClass$Campaign)this.instance).setDataVersion(value);
  }

  public final void setImpressionOpportunityId(H_2 value) {
    copyOnWrite();
    ((CampaignStateOuterClass$Campaign)this.instance).setImpressionOpportunityId(value);
  }

  public final void setLoadTimestamp(TimestampsOuterClass$Timestamps value) {
    copyOnWrite();
    ((CampaignStateOuterClass$Campaign)this.instance).setLoadTimestamp(value);
  }

  public final void setPlacementId(String value) {
    copyOnWrite();
    ((CampaignStateOuterClass$Campaign)this.instance).setPlacementId(value);
  }

  public final void setShowTimestamp(TimestampsOuterClass$Timestamps value) {
    copyOnWrite();
    ((CampaignStateOuterClass$Campaign)this.instance).setShowTimestamp(value);
  }

  public CampaignBuilder(p1 builder) {
    super(builder);
  }
}

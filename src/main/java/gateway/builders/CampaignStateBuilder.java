/*
 * Builds a CampaignState message that holds two campaign lists, one for loaded campaigns and one
 * for shown campaigns. The add methods call copyOnWrite and then append every element of the given
 * Iterable to the matching list.
 */
package gateway.builders;

import com.google.protobuf.i1;
import com.google.protobuf.p1;
import com.google.protobuf.s2_2;

import gatewayprotocol.v1.CampaignStateOuterClass$CampaignState;

import java.util.Collections;
import java.util.List;

public final class CampaignStateBuilder extends i1 implements s2_2 {
  public final void addAllLoadedCampaigns(Iterable values) {
    copyOnWrite();
    ((CampaignStateOuterClass$CampaignState)this.instance).addAllLoadedCampaigns(values);
  }

  public final void addAllShownCampaigns(Iterable values) {
    copyOnWrite();
    ((CampaignStateOuterClass$CampaignState)this.instance).addAllShownCampaigns(values);
  }

  /**
   * Reads the instance without calling copyOnWrite. Writing through the returned view throws
   * UnsupportedOperationException, so use addAllLoadedCampaigns to change the list.
   */
  public final List getLoadedCampaigns() {
    return Collections.unmodifiableList(((CampaignStateOuterClass$CampaignState)this.instance).getLoadedCampaignsList());
  }

  public final List getShownCampaigns() {
    return Collections.unmodifiableList(((CampaignStateOuterClass$CampaignState)this.instance).getShownCampaignsList());
  }

  public CampaignStateBuilder(p1 builder) {
    super(builder);
  }
}

/*
 * Implemented by CampaignBuilder, and declares no members beyond those of s2_2.
 */
package gateway.builders;

import com.google.protobuf.s2_2;

public interface CampaignOrBuilder extends s2_2 {
}

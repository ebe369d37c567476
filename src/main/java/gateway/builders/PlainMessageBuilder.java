/*
 * Builder subclass with no setters of its own. Its constructor only hands its argument to the
 * superclass.
 */
package gateway.builders;

import com.google.protobuf.i1;
import com.google.protobuf.p1;
import com.google.protobuf.s2_2;

public final class PlainMessageBuilder extends i1 implements s2_2 {
  public PlainMessageBuilder(p1 builder) {
    super(builder);
  }
}

/*
 * Holds an ordinal-indexed table that turns each listed o1_2 constant into a case number from 1 to
 * 7, which a switch can test in place of the enum. The array length comes from values() when the
 * class loads.
 */
package gateway.builders;

import com.google.protobuf.o1_2;

/** Maps {@link o1_2} ordinals to switch case indices. */
public abstract class MethodToInvokeSwitchMapAlt {
  /**
   * An unlisted constant reads 0. For example, the slot at GET_PARSER.ordinal() holds 5.
   */
  public static final int[] $SwitchMap$com$google$protobuf$o1_2 = new int[o1_2.values().length];

  static {
    // Each store is wrapped separately, so a NoSuchFieldError for one constant leaves only that
    // slot at 0 and does not stop the stores that follow.
    try {
      $SwitchMap$com$google$protobuf$o1_2[o1_2.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$o1_2[o1_2.NEW_BUILDER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$o1_2[o1_2.BUILD_MESSAGE_INFO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$o1_2[o1_2.GET_DEFAULT_INSTANCE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$o1_2[o1_2.GET_PARSER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$o1_2[o1_2.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$google$protobuf$o1_2[o1_2.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
  }
}

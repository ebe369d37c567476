/*
 * Gives each listed o1_2 constant a case number from 1 to 7 in an array indexed by ordinal, so
 * that a switch can branch on that number instead of on the enum. The array is sized from values()
 * when the class loads.
 */
package gateway.builders;

import com.google.protobuf.o1_2;

/** Maps {@link o1_2} ordinals to switch case indices. */
public abstract class MethodToInvokeSwitchMap {
  /**
   * Slots for constants that are not listed below stay 0. For example, NEW_BUILDER's slot holds 2.
   */
  public static final int[] $SwitchMap$com$google$protobuf$o1_2 = new int[o1_2.values().length];

  static {
    // Each assignment has its own try block. A constant missing at run time throws
    // NoSuchFieldError, which is swallowed here, so its slot stays 0 and the later entries still
    // load.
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

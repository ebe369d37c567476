/*
 * Builds a lookup array, indexed by o1_2 ordinal, that gives each listed constant a case number
 * from 1 to 7 for use in a switch. Its length is taken from values() when the class loads.
 */
package gateway.builders;

import com.google.protobuf.o1_2;

/** Maps {@link o1_2} ordinals to switch case indices. */
public abstract class MethodToInvokeSwitchMapCopy {
  /**
   * Zero means unmapped. For example, the slot at SET_MEMOIZED_IS_INITIALIZED.ordinal() holds 7,
   * and any constant not listed stays 0.
   */
  public static final int[] $SwitchMap$com$google$protobuf$o1_2 = new int[o1_2.values().length];

  static {
    // Separate try blocks mean that a constant absent at run time only leaves its own slot at 0,
    // because the NoSuchFieldError is caught and the remaining stores still run.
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

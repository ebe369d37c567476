// Stand-in for Firebase components' ComponentFactory under its renamed name: only the members this app calls.
package factories;

import components.ComponentHost;

public interface InstanceFactory {
    Object provide(ComponentHost container);
}

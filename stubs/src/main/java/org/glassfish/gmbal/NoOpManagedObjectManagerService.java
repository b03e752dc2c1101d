package org.glassfish.gmbal;

import javax.management.ObjectName;

/**
 * Stand-in for gmbal's ManagedObjectManagerService (registered in META-INF/services): the ORB
 * gets gmbal's no-op manager, so it starts on Java 17 without JMX management.
 */
public class NoOpManagedObjectManagerService implements ManagedObjectManagerService {
  public ManagedObjectManager create(String domain) {
    return ManagedObjectManagerFactory.createNOOP();
  }

  public ManagedObjectManager create(ObjectName rootParentName) {
    return ManagedObjectManagerFactory.createNOOP();
  }
}

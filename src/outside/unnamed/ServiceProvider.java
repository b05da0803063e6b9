/*
 * Each get call builds a new ServiceInstance from the component's base context plus fresh values
 * from its dependency and config providers.
 */
package unnamed;

public final class ServiceProvider implements InstanceProvider {
   public final ServiceComponent component;

   public ServiceProvider(ServiceComponent component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      ServiceComponent component = this.component;
      return new ServiceInstance(component.base.context, (ServiceDependency)component.dependencyProvider.get(), (ServiceConfig)component.configProvider.get());
   }
}

/*
 * Dagger factory that builds an OrderTrackingViewModel from three providers. create wraps the
 * providers into a factory. Each get call draws one value from every provider and passes them to
 * newInstance, so whether instances are shared depends on each provider's own scoping.
 */
package app.tracking;

import javax.inject.Provider;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.MiscRepository;
import com.galvedex.food.ui.orders.tracking.OrderTrackingViewModel;

import dagger.internal.Factory;

import app.network.user.SocketManager;

public final class OrderTrackingViewModelFactory implements Factory<OrderTrackingViewModel> {
  private final Provider<FoodRepository> orderRepository;

  private final Provider<MiscRepository> dataRepository;

  private final Provider<SocketManager> networkManager;

  public OrderTrackingViewModelFactory(Provider<FoodRepository> orderRepository,
      Provider<MiscRepository> dataRepository, Provider<SocketManager> networkManager) {
    this.orderRepository = orderRepository;
    this.dataRepository = dataRepository;
    this.networkManager = networkManager;
  }

  public static OrderTrackingViewModelFactory create(Provider<FoodRepository> orderRepository,
      Provider<MiscRepository> dataRepository, Provider<SocketManager> networkManager) {
    return new OrderTrackingViewModelFactory(orderRepository, dataRepository, networkManager);
  }

  /**
   * Lets callers that already hold instances build the view model without providers. The argument
   * order must match the view model constructor.
   */
  public static OrderTrackingViewModel newInstance(FoodRepository orderRepository,
      MiscRepository dataRepository, SocketManager networkManager) {
    return new OrderTrackingViewModel(orderRepository, dataRepository, networkManager);
  }

  @Override
  public OrderTrackingViewModel get() {
    // The providers are read left to right, on every call.
    return newInstance(orderRepository.get(), dataRepository.get(), networkManager.get());
  }
}

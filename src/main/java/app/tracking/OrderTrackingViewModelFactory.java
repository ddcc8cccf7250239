package app.tracking;

import bi.a_2;

import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.MiscRepository;
import com.galvedex.food.ui.orders.tracking.OrderTrackingViewModel;

import lh.d_2;

import app.network.user.SocketManager;

/**
 * Holds providers; get() pulls one value from each and builds a new OrderTrackingViewModel. Field
 * names do not match their types: orderRepository holds a FoodRepository and networkManager a
 * SocketManager. Only the argument order must match the OrderTrackingViewModel constructor.
 */
public final class OrderTrackingViewModelFactory implements d_2<OrderTrackingViewModel> {
  private final a_2<FoodRepository> orderRepository;

  private final a_2<MiscRepository> dataRepository;

  private final a_2<SocketManager> networkManager;

  public OrderTrackingViewModelFactory(a_2<FoodRepository> orderRepository,
      a_2<MiscRepository> dataRepository, a_2<SocketManager> networkManager) {
    this.orderRepository = orderRepository;
    this.dataRepository = dataRepository;
    this.networkManager = networkManager;
  }

  public static OrderTrackingViewModelFactory create(a_2<FoodRepository> orderRepository,
      a_2<MiscRepository> dataRepository, a_2<SocketManager> networkManager) {
    return new OrderTrackingViewModelFactory(orderRepository, dataRepository, networkManager);
  }

  public static OrderTrackingViewModel newInstance(FoodRepository orderRepository,
      MiscRepository dataRepository, SocketManager networkManager) {
    return new OrderTrackingViewModel(orderRepository, dataRepository, networkManager);
  }

  @Override
  public OrderTrackingViewModel get() {
    return newInstance(orderRepository.get(), dataRepository.get(), networkManager.get());
  }
}

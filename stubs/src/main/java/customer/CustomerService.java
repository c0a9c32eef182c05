// Stand-in for the maker's customer-service entry: the host screen receives the service page address.
package customer;

public class CustomerService {
    public interface Callback {
        void onCustomerUrl(String customerUrl);
    }
}

package view;

import com.lanrilia.voice2text3.base.entity.CustomerData;

/** The customer-service screen as CustomerPresenter reports to it. */
public interface CustomerServiceView {

    /** The contact data the server answered (WeChat QR image, QQ, mail). */
    void showCustomerService(CustomerData data);
}

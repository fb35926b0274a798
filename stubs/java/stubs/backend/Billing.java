package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the payment provider: it takes orders and serves their pay pages, but no payment
 * ever goes through. Every order stays unpaid and nothing is credited.
 * <p>
 * GET /pay/ID shows the order; POST /pay/ID (the pay button) answers that the payment did not
 * complete; GET /pay/ID/status answers {"id":…,"status":"unpaid","paid":false}.
 */
class Billing {
    static class Order {
        long id;
        String desc;
        String amount;
    }

    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private long nextId = 1000;

    Order create(String desc, String amount) {
        Order order = new Order();
        order.id = nextId++;
        order.desc = desc;
        order.amount = amount;
        orders.put(order.id, order);
        return order;
    }

    String payUrl(Order order) {
        return "{base}/pay/" + order.id;
    }

    BackendServer.Reply handle(BackendServer.Req req) {
        String[] parts = req.path.split("/");
        Order order;
        try {
            order = orders.get(Long.parseLong(parts[2]));
        } catch (RuntimeException e) {
            order = null;
        }
        if (order == null) {
            return BackendServer.Reply.notFound();
        }
        if (parts.length > 3 && parts[3].equals("status")) {
            return BackendServer.Reply.json("{\"id\":" + order.id + ",\"status\":\"unpaid\",\"paid\":false}");
        }
        String note = req.method.equals("POST") ? "<p>支付未完成，请稍后再试。</p>" : "";
        return BackendServer.Reply.text(200, "text/html", "<html><head><meta charset=\"utf-8\"><title>订单 " + order.id
                + "</title></head><body><h3>订单 " + order.id + "</h3><p>" + Backend.escape(order.desc) + "　¥" + Backend.escape(order.amount)
                + "</p><p>状态：未支付</p>" + note + "<form method=\"post\"><button>支付</button></form></body></html>");
    }
}

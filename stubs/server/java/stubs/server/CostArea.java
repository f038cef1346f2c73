/*
 * Working replacement written for this project (tests and the start only, not built into the app):
 * the server replacement's costs: card and inpatient balances, recharge orders, payment records, inpatient stays.
 * Seeded from seed-cost.json. A created recharge order is listed in the records but stays unpaid
 * (the pay stand-ins never pay), so it changes no balance; sums and balances are worked out from
 * the items, prepayments and paid orders.
 */
package stubs.server;

import static stubs.server.HealthServer.fail;
import static stubs.server.HealthServer.ok;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.server.State.Card;
import stubs.server.State.Patient;
import stubs.server.State.Record;
import stubs.server.State.User;

class CostArea extends Area {

    /** Rows of one page of recharge records. */
    private static final int PAGE_SIZE = 10;
    /** The most the recharge screen lets a user pay in at once. */
    private static final BigDecimal MAX_RECHARGE = new BigDecimal("3000");

    /** A recharge of a card's balance or of a stay's prepayment account. */
    static class Order {
        String orderNo, hospitalCode, account, time;
        BigDecimal fee;
        boolean paid;
    }

    /** An outpatient payment: one receipt with its items. */
    static class Payment {
        String receiptNum, payType, time;
        BigDecimal insuredShare;
        JsonArray items;
    }

    /** An inpatient stay with the items charged on each day. */
    static class Stay {
        String wardsName, doctorName, inTime;
        BigDecimal insuredShare;
        final Map<String, JsonArray> days = new TreeMap<>();
    }

    /** Keyed by hospital code and card number. */
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, List<Payment>> payments = new HashMap<>();
    /** Keyed by hospital code and inpatient number. */
    private final Map<String, Stay> stays = new HashMap<>();
    /** Recharges of cards (account: card number) and of stays' prepayment accounts (account: inpatient number). */
    private final List<Order> orders = new ArrayList<>();
    private final JsonObject notices;
    private int nextOrder = 1;

    CostArea(HealthServer server) {
        super(server);
        JsonObject seed = seed("seed-cost.json");
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            String code = c.get("hospitalCode").getAsString(), cardNo = c.get("cardNo").getAsString();
            balances.put(key(code, cardNo), new BigDecimal(c.get("balance").getAsString()));
            for (JsonElement r : c.getAsJsonArray("recharges")) seedOrder(code, cardNo, r.getAsJsonObject());
            List<Payment> list = new ArrayList<>();
            for (JsonElement pe : c.getAsJsonArray("payments")) {
                JsonObject o = pe.getAsJsonObject();
                Payment p = new Payment();
                p.receiptNum = o.get("receiptNum").getAsString();
                p.payType = o.get("payType").getAsString();
                p.time = time(o);
                p.insuredShare = share(o);
                p.items = priced(o.getAsJsonArray("items"));
                list.add(p);
            }
            payments.put(key(code, cardNo), list);
        }
        for (JsonElement e : seed.getAsJsonArray("stays")) {
            JsonObject s = e.getAsJsonObject();
            String code = s.get("hospitalCode").getAsString(), onlyNum = s.get("hospitalizedOnlyNum").getAsString();
            Stay stay = new Stay();
            stay.wardsName = s.get("wardsName").getAsString();
            stay.doctorName = s.get("doctorName").getAsString();
            stay.inTime = LocalDate.now().plusDays(s.get("inDay").getAsInt()) + " " + s.get("inTime").getAsString();
            stay.insuredShare = share(s);
            for (JsonElement d : s.getAsJsonArray("days")) {
                JsonObject day = d.getAsJsonObject();
                stay.days.put(LocalDate.now().plusDays(day.get("day").getAsInt()).toString(), priced(day.getAsJsonArray("items")));
            }
            stays.put(key(code, onlyNum), stay);
            for (JsonElement r : s.getAsJsonArray("prepayments")) seedOrder(code, onlyNum, r.getAsJsonObject());
        }
        notices = seed.getAsJsonObject("hospitalNotices");
    }

    private static String key(String hospitalCode, String number) {
        return hospitalCode + "/" + number;
    }

    /** A seed time: days from today and the time of day. */
    private static String time(JsonObject o) {
        return LocalDate.now().plusDays(o.get("day").getAsInt()) + " " + o.get("time").getAsString();
    }

    private static BigDecimal share(JsonObject o) {
        return o.has("insuredShare") ? new BigDecimal(o.get("insuredShare").getAsString()) : BigDecimal.ZERO;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private void seedOrder(String hospitalCode, String account, JsonObject o) {
        Order order = newOrder(hospitalCode, account, new BigDecimal(o.get("fee").getAsString()), time(o));
        order.paid = true;
    }

    private Order newOrder(String hospitalCode, String account, BigDecimal fee, String time) {
        Order o = new Order();
        o.orderNo = "CZ" + time.replaceAll("\\D", "") + String.format("%03d", nextOrder++);
        o.hospitalCode = hospitalCode;
        o.account = account;
        o.fee = fee;
        o.time = time;
        orders.add(o);
        return o;
    }

    /** Seed items with the cost of each: count times unit price. */
    private static JsonArray priced(JsonArray items) {
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("totalPrice", money(cost(item)));
            list.add(item);
        }
        return list;
    }

    private static BigDecimal cost(JsonObject item) {
        return new BigDecimal(item.get("itemCount").getAsString()).multiply(new BigDecimal(item.get("itemUnitPrice").getAsString()));
    }

    private static BigDecimal sum(JsonArray items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : items) sum = sum.add(cost(e.getAsJsonObject()));
        return sum;
    }

    /** The part of an amount the insurance pays, to the cent. */
    private static BigDecimal insured(BigDecimal total, BigDecimal share) {
        return total.multiply(share).setScale(2, RoundingMode.HALF_UP);
    }

    @Override
    JsonObject api(String apiCode, JSONObject p, String token) {
        switch (apiCode) {
            case "app.costlist.cardBalance": {
                Card c = card(server.user(token), p.getString("hospitalCode"), p.getString("cardNum"));
                return balance(balances.getOrDefault(key(c.hospitalCode, c.cardNo), BigDecimal.ZERO));
            }
            case "app.costlist.hospitalizedBalance": {
                Record r = record(server.user(token), p.getString("hospitalCode"), p.getString("hospitalizedSerialNum"));
                return balance(prepaid(r).subtract(used(stay(r))));
            }
            case "web.recharge.createRechargeOrder":
                return createOrder(server.user(token), p);
            case "web.pay.alipayWapPay":
                return alipayForm(p.getString("orderNo"));
            case "web.pay.wechatChargeByOrderNo": {
                Order o = order(p.getString("orderNo"));
                return o == null ? null : ok(weChatPayRequest(o.orderNo, money(o.fee)));
            }
            case "app.costlist.rechargeRecord": {
                Card c = card(server.user(token), p.getString("hospitalCode"), p.getString("cardNum"));
                return rechargeRecords(c.hospitalCode, c.cardNo, p.getString("page"));
            }
            case "app.costlist.hospitalizedRechargeRecord": {
                Record r = record(server.user(token), p.getString("hospitalCode"), p.getString("hospitalizedSerialNum"));
                return rechargeRecords(r.hospitalCode, r.hospitalizedOnlyNum, p.getString("page"));
            }
            case "app.costlist.payRecordList":
                return payRecordList(server.user(token), p);
            case "app.costlist.payRecordDetail":
                return payRecordDetail(server.user(token), p);
            case "app.costlist.hospitalizedRecordDetail":
                return dayItems(server.user(token), p);
            case "app.costlist.hospitalizedRecord":
                return stayHistory(server.user(token), p);
            case "app.baseHospitalInfo.getContentByHospitalCode": {
                // The other content types (booking and consultation notices) aren't this area's.
                if (!"hospitalNotice".equals(p.getString("contentType"))) return null;
                JsonObject data = new JsonObject();
                String code = p.getString("hospitalCode");
                data.addProperty("content", notices.has(code) ? notices.get(code).getAsString() : "");
                return ok(data);
            }
            default:
                return null;
        }
    }

    private static JsonObject balance(BigDecimal amount) {
        JsonObject data = new JsonObject();
        data.addProperty("balance", money(amount));
        return ok(data);
    }

    /** The user's card at the hospital with that number. */
    private Card card(User me, String hospitalCode, String cardNum) {
        for (Card c : state.cards.values()) {
            if (c.hospitalCode.equals(hospitalCode) && c.cardNo.equals(cardNum)
                    && state.patients.get(c.patientId).userId == me.id) return c;
        }
        throw fail("就诊卡不存在");
    }

    /** The user's inpatient number at the hospital whose stay has that serial number. */
    private Record record(User me, String hospitalCode, String serialNum) {
        for (Record r : state.records.values()) {
            if (r.hospitalCode.equals(hospitalCode) && state.patients.get(r.patientId).userId == me.id
                    && server.recordJson(r).get("hospitalizedSerialNum").getAsString().equals(serialNum)) return r;
        }
        throw fail("住院信息不存在");
    }

    /** The stay of an inpatient number, or null when nothing was charged to it yet. */
    private Stay stay(Record r) {
        return stays.get(key(r.hospitalCode, r.hospitalizedOnlyNum));
    }

    private static BigDecimal used(Stay stay) {
        BigDecimal used = BigDecimal.ZERO;
        if (stay != null) for (JsonArray items : stay.days.values()) used = used.add(sum(items));
        return used;
    }

    /** What was paid in to the stay's prepayment account. */
    private BigDecimal prepaid(Record r) {
        BigDecimal paid = BigDecimal.ZERO;
        for (Order o : orders) {
            if (o.paid && o.hospitalCode.equals(r.hospitalCode) && o.account.equals(r.hospitalizedOnlyNum)) paid = paid.add(o.fee);
        }
        return paid;
    }

    /** patientType 1 recharges the card, 2 the stay's prepayment account; the order waits for its payment. */
    private JsonObject createOrder(User me, JSONObject p) {
        Patient pt = server.own(me, p.getString("patientId"));
        String code = p.getString("hospitalCode");
        BigDecimal fee;
        try {
            fee = new BigDecimal(p.getString("payMoney"));
        } catch (RuntimeException e) {
            throw fail("请输入充值金额");
        }
        if (fee.signum() <= 0) throw fail("请输入充值金额");
        if (fee.compareTo(MAX_RECHARGE) > 0) throw fail("最大充值金额3000元");
        String account;
        if ("1".equals(p.getString("patientType"))) {
            Card c = card(me, code, p.getString("cardNum"));
            if (c.patientId != pt.id) throw fail("就诊卡不存在");
            account = c.cardNo;
        } else {
            Record r = record(me, code, p.getString("hospitalizedSerialNum"));
            if (r.patientId != pt.id) throw fail("住院信息不存在");
            account = r.hospitalizedOnlyNum;
        }
        Order o = newOrder(code, account, fee, State.now());
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", o.orderNo);
        data.addProperty("orderFee", money(o.fee));
        data.addProperty("orderTime", o.time);
        data.addProperty("creatDate", o.time);
        return ok(data);
    }

    /** The recharge order of that number, or null when it is another area's. */
    private Order order(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }

    /** The payment page's form for an order of this area; its quotes come escaped, as the pay screen expects. */
    private JsonObject alipayForm(String orderNo) {
        Order o = order(orderNo);
        if (o == null) return null;
        String form = "<form name=&quot;punchout_form&quot; method=&quot;post&quot; action=&quot;/pay/alipay&quot;>"
                + "<input type=&quot;hidden&quot; name=&quot;out_trade_no&quot; value=&quot;" + o.orderNo + "&quot;>"
                + "<input type=&quot;hidden&quot; name=&quot;total_amount&quot; value=&quot;" + money(o.fee) + "&quot;>"
                + "</form>";
        return ok(server.gson.toJsonTree(form));
    }

    /** One page (from 1) of an account's recharges, newest first, paid or not. */
    private JsonObject rechargeRecords(String hospitalCode, String account, String page) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.hospitalCode.equals(hospitalCode) && o.account.equals(account)) mine.add(o);
        mine.sort(Comparator.comparing((Order o) -> o.time).reversed());
        JsonArray list = new JsonArray();
        int from = (Math.max(HealthServer.num(page), 1) - 1) * PAGE_SIZE;
        for (Order o : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE_SIZE, mine.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("tradeNo", o.orderNo);
            row.addProperty("orderFee", money(o.fee));
            row.addProperty("orderTime", o.time);
            list.add(row);
        }
        return ok(list);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())));
        } catch (RuntimeException e) {
            throw fail("日期格式错误");
        }
    }

    /** The card's payments from beginDate to endDate, newest first. */
    private JsonObject payRecordList(User me, JSONObject p) {
        Card c = card(me, p.getString("hospitalCode"), p.getString("cardNum"));
        LocalDate begin = date(p.getString("beginDate")), end = date(p.getString("endDate"));
        List<Payment> found = new ArrayList<>();
        for (Payment pay : payments.getOrDefault(key(c.hospitalCode, c.cardNo), new ArrayList<>())) {
            LocalDate day = date(pay.time);
            if (!day.isBefore(begin) && !day.isAfter(end)) found.add(pay);
        }
        found.sort(Comparator.comparing((Payment pay) -> pay.time).reversed());
        JsonArray list = new JsonArray();
        for (Payment pay : found) {
            BigDecimal total = sum(pay.items);
            JsonObject row = new JsonObject();
            row.addProperty("receiptNum", pay.receiptNum);
            row.addProperty("patientName", state.patients.get(c.patientId).patientName);
            row.addProperty("payTime", pay.time);
            row.addProperty("payType", pay.payType);
            row.addProperty("cashAmount", money(total.subtract(insured(total, pay.insuredShare))));
            row.addProperty("totalAmount", money(total));
            list.add(row);
        }
        return ok(list);
    }

    private JsonObject payRecordDetail(User me, JSONObject p) {
        Card c = card(me, p.getString("hospitalCode"), p.getString("cardNum"));
        for (Payment pay : payments.getOrDefault(key(c.hospitalCode, c.cardNo), new ArrayList<>())) {
            if (!pay.receiptNum.equals(p.getString("receiptNum"))) continue;
            JsonArray list = new JsonArray();
            for (JsonElement e : pay.items) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("itemCosts", item.remove("totalPrice").getAsString());
                item.addProperty("receiptNum", pay.receiptNum);
                item.addProperty("itemStatus", "0");
                item.addProperty("chargeTime", pay.time);
                list.add(item);
            }
            return ok(list);
        }
        throw fail("缴费记录不存在");
    }

    /** The items charged to the stay on the date, then one entry with the day's total; no data on a day without charges. */
    private JsonObject dayItems(User me, JSONObject p) {
        Stay stay = stay(record(me, p.getString("hospitalCode"), p.getString("hospitalizedSerialNum")));
        JsonArray items = stay == null ? null : stay.days.get(date(p.getString("date")).toString());
        if (items == null) return ok(null);
        JsonArray list = items.deepCopy();
        JsonObject total = new JsonObject();
        total.addProperty("itemName", "合计");
        total.addProperty("totalPrice", money(sum(items)));
        list.add(total);
        return ok(list);
    }

    /** The patient's stays at the hospital that overlap beginDate to endDate; a stay goes on until today. */
    private JsonObject stayHistory(User me, JSONObject p) {
        String code = p.getString("hospitalCode");
        LocalDate begin = date(p.getString("beginDate")), end = date(p.getString("endDate"));
        JsonArray list = new JsonArray();
        for (Patient pt : state.patientsOf(me.id)) {
            if (!State.hisId(pt.id, code).equals(p.getString("patientHisId"))) continue;
            for (Record r : state.recordsOf(pt.id, code)) {
                Stay stay = stay(r);
                if (stay == null || date(stay.inTime).isAfter(end) || LocalDate.now().isBefore(begin)) continue;
                BigDecimal used = used(stay), insured = insured(used, stay.insuredShare);
                JsonObject row = server.recordJson(r);
                row.addProperty("inHospitalTime", stay.inTime);
                row.addProperty("inWardsTime", stay.inTime);
                row.addProperty("wardsName", stay.wardsName);
                row.addProperty("doctorName", stay.doctorName);
                row.addProperty("rechargeTotal", money(prepaid(r)));
                row.addProperty("balance", money(prepaid(r).subtract(used)));
                row.addProperty("usedTotal", money(used));
                row.addProperty("usedHealthTotal", money(insured));
                row.addProperty("usedSelfTotal", money(used.subtract(insured)));
                list.add(row);
            }
        }
        return ok(list);
    }
}

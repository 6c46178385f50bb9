// Part of the backend stand-in (see StubServer): the banking area's endpoints. Customers' bank
// accounts (keyed by account number and by Aadhaar with the bank's IIN), AEPS, cash deposit with an
// OTP, money transfer remitters and beneficiaries, payout beneficiaries, account opening links.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class BankingRoutes {
    private static final Random RANDOM = new Random();

    private static JsonObject bank() {
        return Store.db.getAsJsonObject("banking");
    }

    /** The first element of the array whose fields hold all the given key/value pairs, or null. */
    private static JsonObject find(JsonArray all, String... kv) {
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < kv.length; i += 2) match &= kv[i + 1] != null && kv[i + 1].equals(Store.str(o, kv[i]));
            if (match) return o;
        }
        return null;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** Moves money on a customer's account and writes the statement line. */
    private static double post(JsonObject account, String type, double amount, String narration) {
        double balance = Math.round((account.get("balance").getAsDouble() + (type.equals("Cr") ? amount : -amount)) * 100) / 100.0;
        account.addProperty("balance", balance);
        JsonObject line = new JsonObject();
        line.addProperty("date", Store.now().substring(0, 10));
        line.addProperty("txnType", type);
        line.addProperty("amount", Store.amount(amount));
        line.addProperty("narration", narration);
        account.getAsJsonArray("statement").add(line);
        return balance;
    }

    private static JsonObject txn(String service, String number, double amount, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("service", service);
        t.addProperty("number", number);
        t.addProperty("amount", Store.amount(amount));
        t.addProperty("status", status);
        return t;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void register() {
        aeps();
        cashDeposit();
        dmt();
        payout();
        StubServer.route("bank-account-opening", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            String link = Store.str(bank().getAsJsonObject("accountOpening"), String.valueOf(r.param("type")));
            if (link == null) return map("status", 0, "message", "This account type can't be opened now");
            return map("status", Integer.parseInt(r.param("type")), "data", link + "?agent=" + Store.str(u, "userId"), "message", "success");
        });
    }

    private static void aeps() {
        StubServer.route("aeps-bank-list", r -> {
            JsonArray out = new JsonArray();
            String search = r.param("search") == null ? "" : r.param("search").toLowerCase();
            for (JsonElement e : bank().getAsJsonArray("aepsBanks")) {
                if (Store.str(e.getAsJsonObject(), "NAME").toLowerCase().contains(search)) out.add(e);
            }
            return out;
        });
        StubServer.route("aeps-transaction", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject a = find(bank().getAsJsonArray("accounts"), "aadhaar", r.param("Aadhaar"), "iin", r.param("BankIIN"));
            boolean withdrawal = "Cash Withdrawal".equals(r.param("TxnType"));
            double amount = withdrawal ? number(r.param("Amount")) : 0;
            String error = !String.valueOf(r.param("PidData")).contains("errCode=\"0\"") ? "Biometric data not captured"
                    : a == null ? "Aadhaar number is not linked with the selected bank"
                    : withdrawal && amount <= 0 ? "Invalid amount"
                    : withdrawal && amount > a.get("balance").getAsDouble() ? "Insufficient balance in customer account" : null;
            Map<String, Object> m = map("RESPCODE", error == null ? 1 : 0, "RESPMSG", error == null ? "Transaction Successful" : error,
                    "MobileNumber", r.param("Mobile"));
            if (error != null) return m;
            if (withdrawal) {
                post(a, "Dr", amount, "AEPS cash withdrawal");
                Store.money(u, "aepsWallet", amount);
                m.put("GaetwayPaidAmount", Store.amount(amount));
            }
            m.put("BalanceAmountActual", Store.amount(a.get("balance").getAsDouble()));
            m.put("Rrn", digits(12));
            Store.addTxn(u, txn(r.param("TxnType"), r.param("Aadhaar"), amount, "Success"));
            return m;
        });
        StubServer.route("aeps-mini-statement", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject a = find(bank().getAsJsonArray("accounts"), "aadhaar", r.param("Aadhaar"), "iin", r.param("BankIIN"));
            Map<String, Object> m = map("RESPCODE", a == null ? "0" : "1", "GaetwayTxnDate", Store.now(), "MobileNumber", r.param("Mobile"),
                    "RESPMSG", a == null ? "Aadhaar number is not linked with the selected bank" : "Transaction Successful");
            if (a == null) return m;
            JsonArray lines = a.getAsJsonArray("statement");
            JsonArray last = new JsonArray();
            for (int i = Math.max(0, lines.size() - 5); i < lines.size(); i++) last.add(lines.get(i));
            m.put("BalanceAmountActual", Store.amount(a.get("balance").getAsDouble()));
            m.put("MinStm", last);
            m.put("Bankrrn", digits(12));
            m.put("TxnNo", Store.addTxn(u, txn("Mini Statement", r.param("Aadhaar"), 0, "Success")).get("txnId").getAsString());
            return m;
        });
    }

    private static void cashDeposit() {
        StubServer.route("cash-deposit", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject a = find(bank().getAsJsonArray("accounts"), "accountNo", r.param("AccountNo"));
            double amount = number(r.param("Amount"));
            String error = a == null ? "Invalid account number" : amount <= 0 ? "Invalid amount"
                    : amount > u.get("mainWallet").getAsDouble() ? "Insufficient wallet balance" : null;
            if (error != null) return map("status", "failed", "statusMsg", error);
            JsonArray pending = bank().getAsJsonArray("pendingDeposits");
            JsonObject p = new JsonObject();
            p.addProperty("merchanttxnid", "CD" + (1000 + pending.size() + 1));
            p.addProperty("txnreferenceno", digits(10));
            p.addProperty("onetimetoken", UUID.randomUUID().toString());
            p.addProperty("otp", digits(6));
            p.addProperty("userId", Store.str(u, "userId"));
            p.addProperty("accountNo", r.param("AccountNo"));
            p.addProperty("mobile", r.param("Mobile"));
            p.addProperty("amount", amount);
            pending.add(p);
            return map("status", "success", "statusMsg", "OTP sent to the customer's mobile", "merchanttxnid", Store.str(p, "merchanttxnid"),
                    "txnreferenceno", Store.str(p, "txnreferenceno"), "onetimetoken", Store.str(p, "onetimetoken"));
        });
        StubServer.route("cash-deposit-otp", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonArray pending = bank().getAsJsonArray("pendingDeposits");
            JsonObject p = find(pending, "merchanttxnid", r.param("merchanttxnid"), "txnreferenceno", r.param("txnreferenceno"),
                    "onetimetoken", r.param("onetimetoken"), "userId", Store.str(u, "userId"));
            if (p == null) return map("status", "error", "statusmsg", "Invalid transaction");
            if (!Store.str(p, "otp").equals(r.param("otp"))) return map("status", "failed", "statusmsg", "Invalid OTP");
            pending.remove(p);
            double amount = p.get("amount").getAsDouble();
            if (amount > u.get("mainWallet").getAsDouble()) return map("status", "failed", "statusmsg", "Insufficient wallet balance");
            Store.money(u, "mainWallet", -amount);
            post(find(bank().getAsJsonArray("accounts"), "accountNo", Store.str(p, "accountNo")), "Cr", amount, "Cash deposit");
            Store.addTxn(u, txn("Cash Deposit", Store.str(p, "accountNo"), amount, "Success"));
            return map("status", "Success", "statusmsg", "Cash deposited successfully");
        });
    }

    private static void dmt() {
        StubServer.route("dmt-check-remitter", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            JsonObject rem = find(bank().getAsJsonArray("remitters"), "mobile", r.param("Mobile"));
            if (rem == null) return map("status", "failed", "statusMsg", "Remitter is not registered");
            return map("status", "success", "mobile", Store.str(rem, "mobile"), "fname", Store.str(rem, "fname"),
                    "lname", Store.str(rem, "lname"), "data", rem.getAsJsonArray("beneficiaries"));
        });
        StubServer.route("dmt-charge", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            double amount = number(r.param("Amount"));
            if (amount < 100 || amount != Math.floor(amount)) return map("status", "failed", "statusMsg", "Minimum amount is 100");
            int charge = charge(amount);
            return map("status", "success", "DMTAmount", r.param("Amount"), "DMTCharge", charge, "DMTTotalAmount", (int) amount + charge);
        });
        StubServer.route("dmt-transaction", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject rem = find(bank().getAsJsonArray("remitters"), "mobile", r.param("RemitterMobile"));
            JsonObject bene = rem == null ? null : find(rem.getAsJsonArray("beneficiaries"), "beneId", r.param("BeneId"));
            double amount = number(r.param("Amount"));
            double total = amount + (amount >= 100 ? charge(amount) : 0);
            String error = bene == null ? "Invalid beneficiary" : amount < 100 || amount != Math.floor(amount) ? "Minimum amount is 100"
                    : total > u.get("mainWallet").getAsDouble() ? "Insufficient wallet balance" : null;
            if (error != null) return map("status", "failed", "statusmsg", error);
            Store.money(u, "mainWallet", -total);
            JsonObject to = find(bank().getAsJsonArray("accounts"), "accountNo", Store.str(bene, "accno"));
            if (to != null) post(to, "Cr", amount, "IMPS from " + Store.str(rem, "fname"));
            Store.addTxn(u, txn("Money Transfer", Store.str(bene, "accno"), amount, "Success"));
            return map("status", "Success", "statusmsg", "Transaction Successful");
        });
    }

    /** The money transfer charge: the seed's percent of the amount, at least its minimum. */
    private static int charge(double amount) {
        JsonObject c = bank().getAsJsonObject("dmtCharge");
        return (int) Math.max(c.get("min").getAsInt(), Math.round(amount * c.get("percent").getAsDouble() / 100));
    }

    private static void payout() {
        StubServer.route("check-cashfree-bankac", r -> {
            if (Store.user(r) == null) return AuthRoutes.refused();
            JsonObject a = find(bank().getAsJsonArray("accounts"), "accountNo", r.param("account_no"), "ifsc", r.param("ifsc"));
            if (a == null) return map("status", "error", "message", "Invalid account number or IFSC");
            return map("status", "success", "accountStatus", "VALID", "nameAtBank", Store.str(a, "name"), "bankName", Store.str(a, "bankName"),
                    "city", Store.str(a, "city"), "branch", Store.str(a, "branch"), "message", "Bank Account details verified successfully");
        });
        StubServer.route("check-cashfree-beneficiary", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject b = find(bank().getAsJsonArray("payoutBeneficiaries"), "userId", Store.str(u, "userId"),
                    "bankAccount", r.param("account_no"), "ifsc", r.param("ifsc"));
            if (b == null) return map("status", "error", "message", "Beneficiary does not exist");
            Map<String, Object> m = map("status", "success");
            for (String k : new String[]{"beneId", "name", "phone", "email", "address1", "bankAccount", "ifsc"}) m.put(k, Store.str(b, k));
            return m;
        });
        StubServer.route("add-cashfree-beneficiary", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonArray all = bank().getAsJsonArray("payoutBeneficiaries");
            if (find(all, "userId", Store.str(u, "userId"), "bankAccount", r.param("account_no"), "ifsc", r.param("ifsc")) != null) {
                return map("status", "error", "message", "Beneficiary already exists");
            }
            if (find(bank().getAsJsonArray("accounts"), "accountNo", r.param("account_no"), "ifsc", r.param("ifsc")) == null) {
                return map("status", "error", "message", "Invalid account number or IFSC");
            }
            JsonObject b = new JsonObject();
            b.addProperty("beneId", "CF" + Store.str(u, "userId") + digits(6));
            b.addProperty("userId", Store.str(u, "userId"));
            for (String[] k : new String[][]{{"name", "name"}, {"phone", "phone"}, {"email", "email"}, {"address1", "address1"},
                    {"bankAccount", "account_no"}, {"ifsc", "ifsc"}}) b.addProperty(k[0], r.param(k[1]));
            all.add(b);
            return map("status", "success", "message", "Beneficiary added successfully", "beneId", Store.str(b, "beneId"));
        });
        StubServer.route("pay-del-cashfree-beneficiary", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonArray all = bank().getAsJsonArray("payoutBeneficiaries");
            JsonObject b = find(all, "userId", Store.str(u, "userId"), "beneId", r.param("beneId"));
            if (b == null) return map("status", "error", "message", "Beneficiary not found");
            all.remove(b);
            return map("status", "success", "message", "Beneficiary deleted successfully");
        });
        StubServer.route("check_payout_charge", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            double amount = number(r.param("AddBalance"));
            if (amount <= 0 || find(bank().getAsJsonArray("payoutBeneficiaries"), "userId", Store.str(u, "userId"), "beneId", r.param("UserProfileId")) == null) {
                return map("status", "error", "message", "Invalid amount or beneficiary");
            }
            int charge = bank().get("payoutCharge").getAsInt();
            return map("status", "success", "charge", charge, "total", Store.amount(amount + charge));
        });
        StubServer.route("send-balance-payout", r -> {
            JsonObject u = Store.user(r);
            if (u == null) return AuthRoutes.refused();
            JsonObject b = find(bank().getAsJsonArray("payoutBeneficiaries"), "userId", Store.str(u, "userId"), "beneId", r.param("UserProfileId"));
            double amount = number(r.param("AddBalance"));
            double total = amount + bank().get("payoutCharge").getAsInt();
            String error = b == null ? "Beneficiary not found" : amount < 100 ? "Minimum Amount Required 100 and above"
                    : total > u.get("aepsWallet").getAsDouble() ? "Insufficient AEPS wallet balance" : null;
            if (error != null) return map("status", "error", "message", error);
            Store.money(u, "aepsWallet", -total);
            JsonObject to = find(bank().getAsJsonArray("accounts"), "accountNo", Store.str(b, "bankAccount"));
            if (to != null) post(to, "Cr", amount, "Payout " + r.param("Remarks"));
            String utr = digits(12);
            Store.addTxn(u, txn("Bank Payout", Store.str(b, "bankAccount"), amount, "Success"));
            return map("status", "success", "RESP_MSG", "Transfer Successful", "message", "Payout sent, UTR " + utr);
        });
    }
}

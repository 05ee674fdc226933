/*
 * Part of the back-end stand-in (see BackendServer): /xfirews/member (log in, company members,
 * cost centres, member updates) and /xfirews/activate (client activation records).
 */
package standin.server;

import standin.server.BackendServer.El;
import standin.server.BackendServer.Req;
import standin.server.Data.Rec;

import java.time.LocalDateTime;

final class MemberService {
    /** The member facts the log-in reply carries, by their wire names. */
    static final String[] MEMBER_KEYS = { "lxdz", "szdq", "zjhm", "zjlx", "xb", "cmUserName", "hyid", "cmId",
            "sj", "xm", "yzbm", "szsf", "hyzcm", "hydj", "email", "ssgs", "scoreType", "paymodel",
            "isDisplayCashSettlementPrice", "isDisplayMothSettlementPrice", "sqrName" };
    /** The facts updateMember may change. */
    static final String[] UPDATE_KEYS = { "email", "lxdz", "sj", "szdq", "szsf", "xb", "xm", "yzbm", "zjhm", "zjlx" };

    private final Data data;

    MemberService(Data data) {
        this.data = data;
    }

    El call(String method, Req args) {
        switch (method) {
            case "traveloginMember":
                return login(args.first());
            case "queryCompanyCostCenters":
                return costCenters(args.first());
            case "queryCompanyMemberPage":
                return companyMembers(args.first());
            case "updateMember":
                return updateMember(args.first());
            case "activateClient":
                return activate(args.first());
            default:
                return null;
        }
    }

    /** By login name (or mobile) and password; the member element is sent on failure too, empty. */
    private El login(Req in) {
        El out = new El("out");
        String name = in.s("usernames").trim();
        if (name.isEmpty()) {
            name = in.s("mobile").trim();
        }
        Rec m = Data.find(data.members, "hyzcm", name);
        if (m == null && !name.isEmpty()) {
            m = Data.find(data.members, "sj", name);
        }
        String code;
        String msg = null;
        if (m == null) {
            code = "2";
            msg = "用户名不存在";
        } else if (!m.s("password").equals(in.s("password"))) {
            code = "1";
            msg = "密码错误，请重新输入";
        } else {
            code = "0";
        }
        out.put("code", code).put("msg", msg);
        El member = out.add("member");
        for (String key : MEMBER_KEYS) {
            member.put(key, "0".equals(code) ? m.s(key) : null);
        }
        return out;
    }

    private El costCenters(Req in) {
        El out = new El("out");
        El list = new El("costList");
        for (Rec c : data.seed.kids("costCenter")) {
            if (!in.s("cmID").isEmpty() && c.s("cmId").equals(in.s("cmID"))) {
                list.add("costCenter").put("costId", c.s("costId")).put("costName", c.s("costName"));
            }
        }
        boolean found = !list.kids.isEmpty();
        out.put("code", found ? "0" : "1").put("keyid", in.s("keyId"))
                .put("msg", found ? null : "您所在的公司没有设置成本中心");
        out.kids.add(list);
        return out;
    }

    /** The company's authorisers (members whose sqrName is "0"). */
    private El companyMembers(Req in) {
        El out = new El("out");
        String cmId = in.s("cmId");
        if (cmId.isEmpty() || data.find("company", "cmId", cmId) == null) {
            out.put("code", "1").put("msg", "未找到您所在的公司").add("queryRes");
            return out;
        }
        out.put("code", "0").put("msg", null);
        El list = out.add("queryRes");
        for (Rec m : data.members) {
            if (m.s("cmId").equals(cmId) && "0".equals(m.s("sqrName"))) {
                list.add("member").put("cid", m.s("hyid")).put("yhm", m.s("xm")).put("sj", m.s("sj"));
            }
        }
        return out;
    }

    /** Changes the facts sent; an empty value leaves that fact as it was. */
    private El updateMember(Req in) {
        El out = new El("out");
        Rec m = data.member(in.s("hyid"));
        if (m == null) {
            return out.put("code", "1").put("msg", "会员不存在，请重新登录");
        }
        String sj = in.s("sj").trim();
        if (!sj.isEmpty() && !sj.matches("1\\d{10}")) {
            return out.put("code", "2").put("msg", "手机号码格式不正确");
        }
        for (String key : UPDATE_KEYS) {
            String v = in.s(key).trim();
            if (!v.isEmpty()) {
                m.put(key, v);
            }
        }
        return out.put("code", "0").put("msg", null);
    }

    private El activate(Req in) {
        Rec rec = Rec.of("activation", in);
        rec.put("time", LocalDateTime.now().format(Data.TIME));
        data.activations.add(rec);
        return new El("out").put("code", "0").put("msg", null);
    }
}

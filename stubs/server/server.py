#!/usr/bin/env python3
"""Stand-in for the store's server, which can't be had here: the HTTP data service that
RequestTask posts to, the image service that ImageLoader reads, and the UDP push service that
RemoteNotificationService beats against.

    python3 stubs/server/server.py --http-port 8080 --udp-port 20000 [--data FILE]

HTTP POST /Index.ashx: the body is the command byte, then the packet of the libzmutils stand-in
(stubs/zmutils/zmutils.c): eight strings, each a 4-byte big-endian length (-1 for null) and its
UTF-8 bytes: franchisee pk, guest pk, a null, then the command's arguments.
HTTP GET /img/<pk>: the PNG data/images/<pk>.png.
UDP: a heartbeat (type 2, 2-byte version, packet) is answered with type 2, the same version and
a JSON array of the titles of the notices not yet pushed to that guest.

Every answer is computed from the state: the data file (store.json beside this script unless
--data names another) and, per guest pk, the coupons and gifts it holds, the notices delivered
and pushed, and the bookings and feedback it sent. Prints "ready" once it listens.
"""
import argparse
import copy
import json
import os
import socket
import struct
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


def read_packet(data):
    """The eight strings of a zmutils packet; None for a null one."""
    fields, pos = [], 0
    while pos + 4 <= len(data) and len(fields) < 8:
        (n,) = struct.unpack(">i", data[pos:pos + 4])
        pos += 4
        if n < 0:
            fields.append(None)
        else:
            fields.append(data[pos:pos + n].decode("utf-8"))
            pos += n
    return fields + [None] * (8 - len(fields))


class Store:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            self.data = json.load(f)
        self.images = os.path.join(os.path.dirname(os.path.abspath(path)), "images")
        self.guests = {}
        self.bookings = []
        self.feedback = []
        self.lock = threading.Lock()

    def template(self, pk):
        return next((t for t in self.data["couponStock"] if t["Pk"] == pk), None)

    def new_coupon(self, template, used):
        return {"Pk": str(uuid.uuid4()), "TemplatePk": template["Pk"], "ImagePk": template["ImagePk"],
                "Title": template["Title"], "Limit": template["Limit"], "ForVip": template["ForVip"],
                "Sn": uuid.uuid4().hex[:10].upper(), "IsNew": 1, "Used": used,
                "CreateTime": int(time.time() * 1000)}

    def guest(self, pk):
        if pk not in self.guests:
            start = self.data.get("newGuest", {})
            gifts = copy.deepcopy(start.get("gifts", []))
            for gift in gifts:
                gift.update(IsNew=1, CreateTime=int(time.time() * 1000))
            coupons = [self.new_coupon(self.template(c["TemplatePk"]), c.get("Used", 0))
                       for c in start.get("coupons", [])]
            self.guests[pk] = {"Pk": pk, "Mobile": start.get("mobile", ""), "coupons": coupons,
                               "gifts": gifts, "delivered": set(), "pushed": set()}
        return self.guests[pk]

    def stock(self, guest):
        result = []
        for t in self.data["couponStock"]:
            held = next((c for c in guest["coupons"] if c["TemplatePk"] == t["Pk"] and not c["Used"]), None)
            result.append(dict(t, Sn=held["Sn"] if held else ""))
        return result

    def products(self):
        groups = {}
        for p in self.data["products"]:
            groups.setdefault(p["Category"], []).append(p)
        return list(groups.values())

    def undelivered(self, guest):
        return [n for n in self.data["notices"] if n["Pk"] not in guest["delivered"]]

    def grab(self, guest, pk):
        t = self.template(pk)
        if t is None:
            return 0
        held = next((c for c in guest["coupons"] if c["TemplatePk"] == pk and not c["Used"]), None)
        if held:
            return held
        if t["Remain"] <= 0 or (t["ForVip"] and not guest["Mobile"]):
            return 0
        t["Remain"] -= 1
        coupon = self.new_coupon(t, 0)
        guest["coupons"].insert(0, coupon)
        return coupon

    @staticmethod
    def remove(items, pk, keep=lambda item: False):
        for item in items:
            if item["Pk"] == pk and not keep(item):
                items.remove(item)
                return 1
        return 0

    def command(self, command, fields):
        guest = self.guest(fields[1])
        args = fields[3:]
        if command == 1:
            account = {"Pk": guest["Pk"], "Mobile": guest["Mobile"], "DeviceToken": "", "VipCard": ""}
            return {"Franchisee": self.data["franchisee"], "Guest": account, "Coupons": guest["coupons"],
                    "Products": self.products(), "Activities": self.data["events"], "Gifts": guest["gifts"]}
        if command == 3:
            return self.stock(guest)
        if command == 4:
            return self.data["events"]
        if command == 5:
            return self.products()
        if command == 6:
            return guest["coupons"]
        if command == 7:
            return self.undelivered(guest)
        if command == 8:
            return guest["gifts"]
        if command in (9, 10):
            used = command == 10
            return self.remove(guest["coupons"], args[0], lambda c: bool(c["Used"]) != used)
        if command == 11:
            return self.remove(guest["gifts"], args[0])
        if command == 12:
            return self.grab(guest, args[0])
        if command == 13:
            mobile, remark = args[0] or "", args[1] or ""
            if len(mobile) != 11 or not mobile.isdigit() or len(remark) > 20:
                return 0
            self.bookings.append({"guest": guest["Pk"], "mobile": mobile, "remark": remark})
            return 1
        if command == 14:
            text = (args[0] or "").strip()
            if not text:
                return 0
            self.feedback.append({"guest": guest["Pk"], "text": text})
            return 1
        if command == 15:
            guest["delivered"].update(pk for pk in (args[0] or "").split(",") if pk)
            return 1
        return None

    def push(self, fields):
        guest = self.guest(fields[1])
        fresh = [n for n in self.data["notices"] if n["Pk"] not in guest["pushed"]]
        guest["pushed"].update(n["Pk"] for n in fresh)
        return [n["Title"] for n in fresh]


def make_handler(store):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, code, body, kind):
            self.send_response(code)
            self.send_header("Content-Type", kind)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_POST(self):
            body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
            if self.path != "/Index.ashx" or not body:
                return self.answer(404, b"", "text/plain")
            with store.lock:
                result = store.command(body[0], read_packet(body[1:]))
            if result is None:
                return self.answer(400, b"", "text/plain")
            self.answer(200, json.dumps(result, ensure_ascii=False).encode("utf-8"), "application/json")

        def do_GET(self):
            name = os.path.basename(self.path)
            path = os.path.join(store.images, name + ".png")
            if not self.path.startswith("/img/") or not os.path.isfile(path):
                return self.answer(404, b"", "text/plain")
            with open(path, "rb") as f:
                self.answer(200, f.read(), "image/png")

        def log_message(self, fmt, *args):
            sys.stderr.write("stub server: " + fmt % args + "\n")

    return Handler


def serve_udp(store, sock):
    while True:
        data, peer = sock.recvfrom(2048)
        if len(data) < 3 or data[0] != 2:
            continue
        with store.lock:
            titles = store.push(read_packet(data[3:]))
        if titles:
            sock.sendto(data[:3] + json.dumps(titles, ensure_ascii=False).encode("utf-8"), peer)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--http-port", type=int, required=True)
    parser.add_argument("--udp-port", type=int, required=True)
    parser.add_argument("--data", default=os.path.join(HERE, "data", "store.json"))
    options = parser.parse_args()

    store = Store(options.data)
    http = ThreadingHTTPServer(("127.0.0.1", options.http_port), make_handler(store))
    udp = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    udp.bind(("127.0.0.1", options.udp_port))
    threading.Thread(target=serve_udp, args=(store, udp), daemon=True).start()
    print("ready", flush=True)
    http.serve_forever()


if __name__ == "__main__":
    main()

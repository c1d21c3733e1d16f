#!/usr/bin/env python3
"""Backend stand-in: a small working replacement for the mall backend, which can't be had.

Own code, written from the app's callers (repo/remote/Api.kt, repo/Repo*.kt) and its beans, on the
Python 3 standard library alone. It answers the app's form-encoded and multipart POSTs with JSON in
snake_case, dates as yyyy-MM-dd'T'HH:mm:ss (local time; UTC for the calls that Api.get4Trans reads),
and errors as a non-2xx status with {"error": "..."}. Its data is one mall from seed.json beside
it; state lives in memory and starts fresh from the seed at each start.

    python3 stubs/backend/server.py [--port N]     (or BACKEND_PORT=N; --port 0 picks a free port)

It listens on 127.0.0.1 and prints "PORT <n>" as its first line, then "SMS <msisdn> <code>" for each
one-time code (the SMS gateway stand-in) and "FEEDBACK <json>" for each feedback request kept.
GET /<file> serves the placeholder images beside it and uploaded avatars.
"""
import argparse
import datetime as dt
import email.parser
import email.policy
import heapq
import json
import math
import os
import random
import re
import secrets
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'seed.json'), encoding='utf-8') as fh:
    SEED = json.load(fh)
MALL = SEED['mall']['id']
PLACES = {p['id']: p for p in SEED['places']}
BONUSES = {b['id']: b for b in SEED['bonuses']}
OFFERS = {o['id']: o for o in SEED['offers']}
UTC_CALLS = {'transaction/bonus/list', 'transaction/list', 'receipt/get'}  # read through get4Trans
LOCAL_FMT = '%Y-%m-%d %H:%M:%S'  # the string times of parking and cinema sessions
WEEKDAYS = ('mon', 'tue', 'wed', 'thu', 'fri', 'sat', 'sun')

GUESTS, USERS, CODES, UPLOADS = {}, {}, {}, {}  # guests by dev_id, users by id, codes by msisdn
TRANSACTIONS, BONUS_TRS, RECEIPTS, INVITES, FEEDBACK = [], [], {}, [], []
TICKETS = {}
LOCK = threading.Lock()
ROUTES, LISTS = {}, set()


class Fail(Exception):
    def __init__(self, msg, status=400):
        super().__init__(msg)
        self.msg, self.status = msg, status


def api(*paths, lst=False):
    def reg(f):
        for path in paths:
            ROUTES[path] = f
            if lst:
                LISTS.add(path)
        return f
    return reg


def now():
    return dt.datetime.now(dt.timezone.utc)


def day(n, hhmm='00:00'):
    d = dt.date.today() + dt.timedelta(days=n)
    return dt.datetime.combine(d, dt.time.fromisoformat(hhmm)).astimezone()


def render(o, utc, base):
    """Seed and state to wire JSON: keys starting with '_' stay on the server, datetimes take the
    call's format, 'day:N' is a date N days from today, '/file.png' is a URL on this server."""
    if isinstance(o, dict):
        return {k: render(v, utc, base) for k, v in o.items() if not k.startswith('_')}
    if isinstance(o, (list, tuple, set)):
        return [render(v, utc, base) for v in o]
    if isinstance(o, dt.datetime):
        return o.astimezone(dt.timezone.utc if utc else None).strftime('%Y-%m-%dT%H:%M:%S')
    if isinstance(o, str) and o.startswith('day:'):
        return render(day(int(o[4:])), utc, base)
    if isinstance(o, str) and re.fullmatch(r'/[\w.-]+\.(png|jpg|html)', o):
        return base + o
    return o


def num(p, key, default=None):
    try:
        return int(p[key]) if key in p else default
    except ValueError:
        raise Fail('Неверное значение ' + key)


def phone(p, key='msisdn'):
    m = re.sub(r'\D', '', p.get(key, ''))
    if not 10 <= len(m) <= 15:
        raise Fail('Неверный номер телефона')
    return m


def limit(p, items):
    n = num(p, 'limit', 0)
    return items[:n] if n > 0 else items


def find(table, id_, missing):
    if id_ not in table:
        raise Fail(missing)
    return table[id_]


def titled(items, ids):
    return [x for x in items if x['id'] in ids]


# ---- identities -------------------------------------------------------------------------------

def auth(p):
    """A signed-in user: user_id with its auth_key."""
    u = USERS.get(num(p, 'user_id', 0))
    if u is None or not p.get('auth_key') or p['auth_key'] != u['auth_key']:
        raise Fail('Неверный ключ авторизации, войдите снова', 403)
    return u


def who(p):
    """The user (by user_id) or guest (by guest_id) a list is for; None for nobody known."""
    if num(p, 'user_id', 0):
        return USERS.get(num(p, 'user_id'))
    return next((g for g in GUESTS.values() if g['guest_id'] == num(p, 'guest_id', 0)), None)


def user_by_msisdn(m):
    return next((u for u in USERS.values() if u['msisdn'] == int(m)), None)


def add_points(u, points, event_id, title):
    if points < 0 and u['balance'] < -points:
        raise Fail('Недостаточно баллов: нужно %d, на счёте %d' % (-points, u['balance']))
    u['balance'] += points
    TRANSACTIONS.append({'id': len(TRANSACTIONS) + 1, '_user': u['user_id'], 'amount': points,
                         'type_id': 1 if points > 0 else 2, 'event_id': event_id, 'title': title,
                         'created': now()})


def send_code(msisdn):
    CODES[msisdn] = '%05d' % random.randrange(100000)
    print('SMS', msisdn, CODES[msisdn], flush=True)


# ---- start: guest, status, service data, reference lists ---------------------------------------

@api('user/guest')
def guest(p, f):
    dev = p.get('dev_id', '')
    g = GUESTS.get(dev) if dev else None
    if g is None:
        g = {'guest_id': len(GUESTS) + 1, '_favs': set(), '_dislikes': set()}
        GUESTS[dev or secrets.token_hex(8)] = g
    return {'guest_id': g['guest_id'], 'registered': any(u['device_id'] == dev for u in USERS.values())}


@api('service/status')
def status(p, f):
    return dict(SEED['status'], id=1)


@api('service/data')
def service_data(p, f):
    return dict(SEED['service_data'], id=1)


for _path, _key in {'place/category/list': 'place_categories', 'place/type/list': 'place_types',
                    'offer/category/list': 'offer_categories', 'offer/type/list': 'offer_types',
                    'bonus/category/list': 'bonus_categories', 'request/type/list': 'feedback_types',
                    'receipt/status/list': 'receipt_statuses', 'transaction/type/list': 'transaction_types',
                    'transaction/event/list': 'transaction_events'}.items():
    api(_path, lst=True)(lambda p, f, key=_key: SEED[key])


# ---- account -----------------------------------------------------------------------------------

@api('user/registration', 'user/appreg', 'user/password/restore')
def registration(p, f):
    m = phone(p)
    send_code(m)
    return {'result': 1, 'registered': user_by_msisdn(m) is not None}


@api('user/login')
def login(p, f):
    m = phone(p)
    if CODES.get(m) is None or CODES[m] != p.get('password'):
        raise Fail('Неверный код из SMS', 403)
    del CODES[m]
    u = user_by_msisdn(m)
    if u is None:
        uid = len(USERS) + 1
        u = USERS[uid] = {'user_id': uid, 'msisdn': int(m), 'auth_key': secrets.token_hex(16),
                          'fullname': None, 'email': None, 'email_confirm': 0, 'gender': 0,
                          'birthday': None, 'address': None, 'city': None, 'avatar': None,
                          'children': [], 'balance': 0, 'registered': True, '_favs': set(),
                          '_dislikes': set(), '_booked': set(), '_ratings': {},
                          '_subs': {'subscr_11': 1, 'subscr_13': 1, 'subscr_17': 1}}
        add_points(u, SEED['points']['registration'], 1, 'Регистрация')
        for inv in INVITES:  # the first friend who invited this number gets the invite bonus
            if inv['msisdn'] == int(m):
                add_points(USERS[inv['_from']], int(SEED['service_data']['bonus_friend']), 5,
                           'Приглашение друга')
                break
    u['device_id'] = p.get('dev_id')
    for key in ('fullname', 'email'):
        if p.get(key):
            u[key] = p[key]
    if p.get('birthday'):
        u['birthday'] = day((dt.date.fromisoformat(p['birthday']) - dt.date.today()).days)
    return {'user_id': u['user_id'], 'auth_key': u['auth_key'], 'registered': True}


@api('user/account')
def account(p, f):
    u = auth(p)
    g = GUESTS.get(u['device_id'] or '')
    return dict(u, guest_id=g['guest_id'] if g else 0,
                bonus_new=sum(1 for t in BONUS_TRS if t['_user'] == u['user_id'] and not t['activated']))


@api('user/account/update')
def account_update(p, files):
    u = auth(p)
    for key in ('fullname', 'address', 'city'):
        if key in p:
            u[key] = p[key]
    if 'email' in p and p['email'] != u['email']:
        u['email'], u['email_confirm'] = p['email'], 0
    if 'gender' in p:
        u['gender'] = num(p, 'gender')
    if 'birthday' in p:
        u['birthday'] = day((dt.date.fromisoformat(p['birthday']) - dt.date.today()).days)
    if 'children' in p:
        u['children'] = json.loads(p['children'])
    for name, filename, data in files:
        key = 'avatar_%d_%d.jpg' % (u['user_id'], len(UPLOADS) + 1)
        UPLOADS[key], u['avatar'] = data, '/' + key
    return {'result': 1}


@api('user/card/get')
def card(p, f):
    if p.get('auth_key'):
        auth(p)
    return dict(SEED['card'], id=1)


@api('user/subscription/get')
def subscriptions(p, f):
    return {key: {'value': v} for key, v in auth(p)['_subs'].items()}


@api('user/subscription/update')
def subscriptions_update(p, f):
    subs = auth(p)['_subs']
    for key in subs:
        if key in p:
            subs[key] = 1 if num(p, key) else 0
    return {'result': 1}


@api('friend/invite/check')
def invite_check(p, f):
    u, m = auth(p), int(phone(p))
    if user_by_msisdn(m):
        return {'result': 0, 'registered': True, 'message': 'Этот номер уже зарегистрирован'}
    if any(i['msisdn'] == m and i['_from'] == u['user_id'] for i in INVITES):
        return {'result': 0, 'registered': False, 'message': 'Приглашение уже отправлено'}
    return {'result': 1, 'registered': False}


@api('friend/invite/send')
def invite_send(p, f):
    u, m = auth(p), int(phone(p))
    if user_by_msisdn(m):
        raise Fail('Этот номер уже зарегистрирован')
    INVITES.append({'id': len(INVITES) + 1, '_from': u['user_id'], 'msisdn': m,
                    'message': p.get('message', ''), 'created': now()})
    print('INVITE', m, p.get('message', ''), flush=True)
    return {'result': 1, 'id': len(INVITES)}


@api('request/send')
def feedback(p, files):
    if not p.get('request'):
        raise Fail('Напишите текст обращения')
    FEEDBACK.append({'id': len(FEEDBACK) + 1, 'user_id': num(p, 'user_id', 0), 'email': p.get('email'),
                     'place_id': num(p, 'place_id', 0), 'type_id': num(p, 'type_id', 0),
                     'request': p['request'], '_images': [data for _, _, data in files], 'created': now()})
    print('FEEDBACK', json.dumps(render(FEEDBACK[-1], False, ''), ensure_ascii=False), flush=True)
    return {'result': 1, 'id': len(FEEDBACK)}


# ---- places, favourites, maps, routes ----------------------------------------------------------

def place_out(pl, w):
    return {'id': pl['id'], 'title': pl['title'], 'floor': pl['floor'], 'logo': pl['logo'],
            'mapcode': pl['mapcode'], 'cats': pl['cats'], 'type_id': pl['type_id'], 'mall_id': MALL,
            'favorite': int(w is not None and pl['id'] in w['_favs'])}


@api('place/list', lst=True)
def places(p, f):
    w = who(p)
    return limit(p, [place_out(pl, w) for pl in SEED['places']])


@api('place/get')
def place_details(p, f):
    pl, w = find(PLACES, num(p, 'id'), 'Магазин не найден'), who(p)
    cats = titled(SEED['place_categories'], pl['cats'])
    return dict(place_out(pl, w), preview=pl['logo'], phones=pl['phones'], site=pl['site'],
                description=pl['description'], vk=pl.get('vk'), instagram=pl.get('instagram'),
                categories=cats, category_title=', '.join(c['title'] for c in cats),
                brands=pl.get('brands', []), program=[])


@api('place/rate')
def rate(p, f):
    u, pl, r = auth(p), find(PLACES, num(p, 'place_id'), 'Магазин не найден'), num(p, 'rate')
    if not 1 <= r <= 5:
        raise Fail('Оценка должна быть от 1 до 5')
    u['_ratings'][pl['id']] = r
    return {'result': 1}


def fav_out(pl):
    return {'id': pl['id'], 'place_id': pl['id'], 'title': pl['title'], 'fav_logo': pl['logo']}


@api('place/fav/list', lst=True)
def fav_available(p, f):
    w = who(p)
    chosen = (w['_favs'] | w['_dislikes']) if w else set()
    return [fav_out(pl) for pl in SEED['places'] if pl['id'] not in chosen]


@api('place/fav/user', lst=True)
def fav_user(p, f, key='_favs'):
    w = who(p)
    return [fav_out(PLACES[i]) for i in sorted(w[key])] if w else []


api('place/dislike/user', lst=True)(lambda p, f: fav_user(p, f, '_dislikes'))


@api('place/fav/add')
def fav_add(p, f, key='_favs', other='_dislikes'):
    w = auth(p) if p.get('auth_key') else who(p)
    if w is None:
        raise Fail('Неизвестный гость', 403)
    try:
        ids = json.loads(p.get('places', '[]'))
    except ValueError:
        raise Fail('Неверный список мест')
    for i in ids:
        find(PLACES, i, 'Магазин не найден')
        w[key].add(i)
        w[other].discard(i)
    return {'result': 1}


api('place/dislike/add')(lambda p, f: fav_add(p, f, '_dislikes', '_favs'))


def pts(coords):
    return [{'x': float(x), 'y': float(y)} for x, y in coords]


def floor_of(n):
    fl = next((fl for fl in SEED['floors'] if fl['floor'] == n), None)
    if fl is None:
        raise Fail('Нет карты этажа %s' % n)
    return fl


def place_map(o, floor):
    x1, y1, x2, y2 = o['rect']
    # A shop's outline shows its place; a connector (lift, escalator) has its own id and logo per floor.
    pl = next((pl for pl in SEED['places'] if pl['mapcode'] == o['code']), o)
    size = min(x2 - x1, y2 - y1) * 0.6
    image = {'url': pl['logo'], 'x': (x1 + x2 - size) / 2, 'y': (y1 + y2 - size) / 2,
             'width': size, 'height': size}
    return {'id': pl['id'], 'title': pl['title'],
            'floor': floor, 'mapcode': o['code'], 'image': image,
            'coords': pts([[x1, y1], [x2, y1], [x2, y2], [x1, y2]])}


@api('place/map')
def maps(p, f):
    """With a floor: that floor's AMap; without: the list of floors (AMap2)."""
    head = lambda fl: {'id': fl['floor'], 'floor': fl['floor'], 'title': fl['title'], 'mall_id': MALL,
                       'building_id': 1, 'border_coords': pts(fl['border'])}
    if 'floor' not in p:
        return [head(fl) for fl in SEED['floors']] if num(p, 'mall_id', MALL) == MALL else []
    fl = floor_of(num(p, 'floor'))
    return dict(head(fl), places=[place_map(o, fl['floor']) for o in fl['outlines']])


def route(a, b):
    """Shortest path from map code a to map code b over the floors' corridor graphs. A code found
    on several floors (a lift, an escalator) joins those floors. One step per floor walked."""
    graph, doors = {}, {}
    link = lambda u, v, w: (graph.setdefault(u, []).append((v, w)), graph.setdefault(v, []).append((u, w)))
    for fl in SEED['floors']:
        n, xy = fl['floor'], fl['nodes']
        dist = lambda p1, p2: math.hypot(p1[0] - p2[0], p1[1] - p2[1])
        for u, v in fl['edges']:
            link((n, u), (n, v), dist(xy[u], xy[v]))
        for o in fl['outlines']:
            doors[(n, '@' + o['code'])] = o['door']
            link((n, '@' + o['code']), (n, o['node']), dist(o['door'], xy[o['node']]))
            for m in range(1, n):
                if (m, '@' + o['code']) in doors:
                    link((m, '@' + o['code']), (n, '@' + o['code']), 50.0 * (n - m))
    starts = [k for k in doors if k[1] == '@' + a]
    if not starts or not any(k[1] == '@' + b for k in doors):
        raise Fail('Точка маршрута не найдена на карте')
    best, prev, heap = {s: 0.0 for s in starts}, {}, [(0.0, s) for s in starts]
    while heap:
        d, u = heapq.heappop(heap)
        if u[1] == '@' + b:
            break
        for v, w in graph.get(u, []):
            if d + w < best.get(v, math.inf):
                best[v], prev[v] = d + w, u
                heapq.heappush(heap, (d + w, v))
    if u[1] != '@' + b:
        raise Fail('Маршрут не найден')
    path = [u]
    while path[-1] in prev:
        path.append(prev[path[-1]])
    path.reverse()
    xy = lambda k: doors.get(k) or floor_of(k[0])['nodes'][k[1]]
    steps = []
    for k in path:
        if not steps or steps[-1]['floor'] != k[0]:
            steps.append({'floor': k[0], 'from': k[1][1:], 'path_list': []})
        steps[-1]['to'] = k[1][1:] if k[1].startswith('@') else steps[-1].get('to')
        if xy(k) not in steps[-1]['path_list']:
            steps[-1]['path_list'].append(xy(k))
    for s in steps:
        s['path_list'] = pts(s['path_list'])
    return steps


@api('place/route/get')
def route_get(p, f):
    return route(p.get('from', ''), p.get('to', ''))


# ---- offers and cinema -------------------------------------------------------------------------

def offer_out(o):
    return {'id': o['id'], 'offer_type_id': o['offer_type_id'], 'place_id': o['place_id'],
            'place_title': PLACES[o['place_id']]['title'], 'title': o['title'], 'image': o['image'],
            'image_promo': o.get('image_promo'), 'period_from': o['period_from'],
            'period_to': o['period_to'], 'mall_id': MALL,
            'cinema_plan_this_day': ', '.join(o.get('times', [])),
            'categories': titled(SEED['offer_categories'], o['cats'])}


def schedule(o, days=3):
    """Sessions of a film for today and the next days, at its daily times."""
    return [{'id': o['id'] * 1000 + d * 10 + i, 'date_time': day(d, t).strftime(LOCAL_FMT)}
            for d in range(days) for i, t in enumerate(o.get('times', []))]


@api('offer/list', lst=True)
def offers(p, f):
    w = who(p)
    items = SEED['offers']
    if num(p, 'requested', 0) == 1:
        items = [o for o in items if w and o['id'] in w.get('_booked', ())]
    return limit(p, [offer_out(o) for o in items])


@api('offer/get')
def offer_details(p, f):
    o = find(OFFERS, num(p, 'id'), 'Предложение не найдено')
    return dict(offer_out(o), text=o['text'], trailer=o.get('trailer'), trailer_url=None,
                buylink=o.get('buylink'), buyurl=o.get('buyurl'), schedule=schedule(o),
                **{d: ','.join(o.get('times', [])) for d in WEEKDAYS},
                gallery=[{'url': o['image'], 'image': o['image']}],
                cats=titled(SEED['offer_categories'], o['cats']))


@api('offer/book')
def offer_book(p, f):
    u, o = auth(p), find(OFFERS, num(p, 'offer_id'), 'Предложение не найдено')
    u['_booked'].add(o['id'])
    return {'result': 1}


# ---- bonuses -----------------------------------------------------------------------------------

def bonus_out(b):
    pl = PLACES.get(b['place_id'])
    return {'id': b['id'], 'title': b['title'], 'bonus_type_id': b['bonus_type_id'], 'price': b['price'],
            'available': b['available'], 'image': b['image'], 'period_from': b['period_from'],
            'period_to': b['period_to'], 'created': b['period_from'], 'priority': b['id'],
            'issuer_id': b['place_id'], 'place_title': pl['title'] if pl else SEED['mall']['title'],
            'cat_id': b['cat_id'], 'place_id': b['place_id'], 'mall_id': MALL}


@api('bonus/list', lst=True)
def bonuses(p, f):
    cat, place, kind = num(p, 'cat_id'), num(p, 'place_id'), num(p, 'bonus_type_id')
    items = [b for b in SEED['bonuses']
             if (cat is None or b['cat_id'] == cat) and (place is None or b['place_id'] == place)
             # prizes (type 4) come only from the lucky button, so they are listed only on request
             and (b['bonus_type_id'] == kind if kind is not None else b['bonus_type_id'] != 4)]
    return limit(p, [bonus_out(b) for b in items])


@api('bonus/get')
def bonus_details(p, f):
    b = find(BONUSES, num(p, 'id'), 'Бонус не найден')
    return dict(bonus_out(b), text=b['text'])


def give(u, b, price, event_id):
    """Spends the price and records the bonus transaction with the code to show at the shop."""
    if b['available'] <= 0:
        raise Fail('Бонус «%s» закончился' % b['title'])
    if price:
        add_points(u, -price, event_id, b['title'])
    b['available'] -= 1
    n = len(BONUS_TRS) + 1
    tr = {'id': n, '_user': u['user_id'], 'tr_num': 'T%06d' % n, 'bonus_id': b['id'], 'bonus': price,
          'code': '%06d' % random.randrange(10 ** 6), 'activated': 0, 'title': b['title'],
          'image': b['image'], 'place_title': bonus_out(b)['place_title'], 'activated_time': None,
          'created': now()}
    BONUS_TRS.append(tr)
    return tr


def lucky(u):
    """The lucky button: pays its price and draws one of the prizes left."""
    button = next(b for b in SEED['bonuses'] if b['bonus_type_id'] == 3)
    prizes = [b for b in SEED['bonuses'] if b['bonus_type_id'] == 4 and b['available'] > 0]
    if not prizes:
        raise Fail('Подарки закончились')
    add_points(u, -button['price'], 6, button['title'])
    return give(u, random.choice(prizes), 0, 6)


@api('bonus/request')
def bonus_request(p, f):
    u, b = auth(p), find(BONUSES, num(p, 'id'), 'Бонус не найден')
    if b['bonus_type_id'] == 4:
        raise Fail('Этот подарок можно получить только кнопкой «Мне повезёт»')
    tr = lucky(u) if b['bonus_type_id'] == 3 else give(u, b, b['price'], 2)
    return {'result': 1, 'transaction_num': tr['tr_num'], 'activated': 0}


@api('bonus/activate')
def bonus_activate(p, f):
    u = user_by_msisdn(phone(p))
    tr = next((t for t in BONUS_TRS if u and t['_user'] == u['user_id'] and not t['activated']
               and t['bonus_id'] == num(p, 'bonus_id') and t['code'] == p.get('code')), None)
    if tr is None:
        raise Fail('Неверный код бонуса', 403)
    tr['activated'], tr['activated_time'] = 1, now()
    return {'result': 1, 'transaction_num': tr['tr_num'], 'activated': 1}


@api('bonus/luckybutton')
def bonus_lucky(p, f):
    tr = lucky(auth(p))
    return {'result': 1, 'message': 'Ваш подарок: ' + tr['title'], 'bonus_id': tr['bonus_id'],
            'transaction_num': tr['tr_num']}


@api('transaction/bonus/list')
def bonus_transactions(p, f):
    u, act = auth(p), num(p, 'activated')
    return limit(p, [t for t in reversed(BONUS_TRS) if t['_user'] == u['user_id']
                     and (act not in (0, 1) or t['activated'] == act)])


@api('transaction/bonus/get')
def bonus_transaction(p, f):
    u = auth(p)
    tr = next((t for t in BONUS_TRS if t['_user'] == u['user_id'] and t['id'] == num(p, 'id')), None)
    if tr is None:
        raise Fail('Операция не найдена')
    return tr


@api('transaction/list')
def transactions(p, f):
    u = auth(p)
    return limit(p, [t for t in reversed(TRANSACTIONS) if t['_user'] == u['user_id']])


# ---- parking -----------------------------------------------------------------------------------

def parking_cost(p):
    """Cost of a ticket: free for free_minutes after entry (or exit_minutes after paying), then
    rub_per_hour for each hour begun since entry (or since paying)."""
    t, tariff = TICKETS.get(p.get('ticket', '')), SEED['parking']
    if t is None:
        raise Fail('Парковочный билет не найден')
    since = t['paid_at'] or t['entrance']
    grace = tariff['exit_minutes'] if t['paid_at'] else tariff['free_minutes']
    minutes = (now() - since).total_seconds() / 60
    rub = 0 if minutes <= grace else math.ceil(minutes / 60) * tariff['rub_per_hour']
    exit_by = (since + dt.timedelta(minutes=grace) if rub == 0
               else now() + dt.timedelta(minutes=tariff['exit_minutes']))
    return t, rub, {'status': 'paid' if rub == 0 else 'refill', 'balance': '%.2f' % rub,
                    'bonus': str(rub * SEED['points']['parking_per_rub']),
                    'entrance_time': t['entrance'].astimezone().strftime(LOCAL_FMT),
                    'to_exit_time': exit_by.astimezone().strftime(LOCAL_FMT)}


@api('enka/parking/ap/getprice')
def parking_price(p, f):
    auth(p)
    return parking_cost(p)[2]


@api('enka/parking/ap/paybypoints')
def parking_pay_points(p, f):
    u = auth(p)
    t, rub, _ = parking_cost(p)
    if rub == 0:
        raise Fail('Оплата не требуется')
    add_points(u, -rub * SEED['points']['parking_per_rub'], 3, 'Парковка, билет ' + p['ticket'])
    t['paid_at'] = now()
    return {'result': 1}


@api('enka/parking/ap/paybymoney')
def parking_pay_money(p, f):
    # Card payments need the payment provider, which can't be had here: the answer is "unpaid".
    auth(p)
    raise Fail('Оплата картой недоступна')


# ---- receipts ----------------------------------------------------------------------------------

def qr_sum(qrdata):
    """Sum of a fiscal receipt's QR (t=..&s=..&fn=..&i=..&fp=..); duplicates are refused."""
    q = dict(parse_qsl(qrdata or ''))
    if not all(k in q for k in ('t', 's', 'fn', 'i', 'fp')):
        raise Fail('Это не QR-код кассового чека')
    if any(r['qrdata'] and dict(parse_qsl(r['qrdata'])).get('fp') == q['fp'] for r in RECEIPTS.values()):
        raise Fail('Этот чек уже зарегистрирован')
    try:
        return float(q['s'])
    except ValueError:
        raise Fail('Это не QR-код кассового чека')


def accept(r, total):
    r['amount'], r['status_id'] = int(total), 2
    r['points'] = int(total // 100) * SEED['points']['receipt_per_100_rub']
    if r['points']:
        add_points(USERS[r['_user']], r['points'], 4, 'Чек №%d' % r['id'])


def new_receipt(u, qrdata=None):
    rid = len(RECEIPTS) + 1
    RECEIPTS[rid] = {'id': rid, '_user': u['user_id'], 'qrdata': qrdata, 'amount': 0, 'points': 0,
                     'status_id': 1, 'created': now(), '_images': []}
    return RECEIPTS[rid]


@api('receipt/verifyqr')
def receipt_verify(p, f):
    auth(p)
    qr_sum(p.get('qrdata'))
    return {'result': 1}


@api('receipt/sendqr')
def receipt_send_qr(p, f):
    u = auth(p)
    total = qr_sum(p.get('qrdata'))
    r = new_receipt(u, p['qrdata'])
    accept(r, total)
    return {'id': r['id']}


@api('receipt/send', 'receipt/update')
def receipt_send(p, files):
    """A photo of a receipt: attached to receiptId when given, else a new receipt. It waits for
    validation unless it brings a valid QR."""
    u = auth(p)
    if not files:
        raise Fail('Нет фото чека')
    r = RECEIPTS.get(num(p, 'receiptId', 0))
    if 'receiptId' in p and (r is None or r['_user'] != u['user_id']):
        raise Fail('Чек не найден')
    total = qr_sum(p['qrdata']) if p.get('qrdata') and (r is None or r['status_id'] == 1) else None
    r = r or new_receipt(u)
    r['_images'] = [data for _, _, data in files]
    if total is not None:
        r['qrdata'] = p['qrdata']
        accept(r, total)
    return {'id': r['id']}


@api('receipt/validate')
def receipt_validate(p, f):
    """need_confirm 0: the recognised text shows a total and the receipt is accepted; 2: not."""
    u = auth(p)
    r = RECEIPTS.get(num(p, 'receipt_id', 0))
    if r is None or r['_user'] != u['user_id']:
        raise Fail('Чек не найден')
    m = re.search(r'(?:ИТОГО?|TOTAL)\D{0,10}(\d+(?:[.,]\d{1,2})?)', p.get('ocrdata', ''), re.I)
    if m and r['status_id'] == 1:
        accept(r, float(m.group(1).replace(',', '.')))
    return {'id': r['id'], 'need_confirm': 0 if r['status_id'] == 2 else 2}


@api('receipt/get')
def receipt_get(p, f):
    return find(RECEIPTS, num(p, 'id'), 'Чек не найден')


# ---- HTTP --------------------------------------------------------------------------------------

def parse_body(ctype, body):
    """Form fields and uploaded files of a urlencoded or multipart body."""
    if not ctype.startswith('multipart/'):
        return dict(parse_qsl(body.decode('utf-8'), keep_blank_values=True)), []
    msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
        b'Content-Type: ' + ctype.encode('latin-1') + b'\r\n\r\n' + body)
    fields, files = {}, []
    for part in msg.iter_parts():
        name, data = part.get_param('name', header='content-disposition'), part.get_payload(decode=True)
        if part.get_filename():
            files.append((name, part.get_filename(), data))
        else:
            fields[name] = data.decode('utf-8')
    return fields, files


class Handler(BaseHTTPRequestHandler):
    def send(self, status, data, ctype):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def reply(self, status, obj):
        data = json.dumps(obj, ensure_ascii=False).encode('utf-8')
        self.send(status, data, 'application/json; charset=utf-8')

    def do_GET(self):
        name = os.path.basename(self.path.split('?')[0])
        path = os.path.join(HERE, name)
        if name in UPLOADS:
            self.send(200, UPLOADS[name], 'image/jpeg')
        elif name.endswith(('.png', '.html')) and os.path.isfile(path):
            with open(path, 'rb') as fh:
                ctype = 'image/png' if name.endswith('.png') else 'text/html; charset=utf-8'
                self.send(200, fh.read(), ctype)
        else:
            self.reply(404, {'error': 'Файл не найден'})

    def do_POST(self):
        path = self.path.split('?')[0].strip('/')
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        try:
            p, files = parse_body(self.headers.get('Content-Type', ''), body)
            if path not in ROUTES:
                raise Fail('Неизвестный метод ' + path, 404)
            if not p.get('api_key'):
                raise Fail('Не указан api_key', 403)
            with LOCK:
                if path in LISTS and num(p, 'mall_id', MALL) != MALL:
                    out = []  # this stand-in holds one mall only
                else:
                    out = ROUTES[path](p, files)
                out = render(out, path in UTC_CALLS, 'http://127.0.0.1:%d' % self.server.server_address[1])
            self.reply(200, out)
        except Fail as e:
            self.reply(e.status, {'error': e.msg})
        except (ValueError, TypeError, KeyError) as e:  # a missing or malformed field
            self.reply(400, {'error': 'Неверный запрос: %r' % e})


def main():
    ap = argparse.ArgumentParser(description='Backend stand-in of the mall app')
    ap.add_argument('--port', type=int, default=int(os.environ.get('BACKEND_PORT', '8080')),
                    help='port on 127.0.0.1 (0: any free port); default $BACKEND_PORT or 8080')
    server = ThreadingHTTPServer(('127.0.0.1', ap.parse_args().port), Handler)
    for t in SEED['parking_tickets']:
        TICKETS[t['ticket']] = {'entrance': now() - dt.timedelta(minutes=t['entered_minutes_ago']),
                                'paid_at': None}
    print('PORT', server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
